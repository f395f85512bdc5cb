/*
 * Describes the receipt master table: its content URI and MIME types, its column names, a sort
 * order by creation date and the CREATE TABLE statement. The table stores identifiers and codes as
 * sized VARCHARs, the amount as INTEGER(18) and the html and json payloads as BLOB columns. Each
 * row also carries a categoryId INT column, and the key and timestamp columns come from
 * BaseProperty.
 */
package kr.talvetia.android.supertap.model.internal.properties;

import android.net.Uri;

public interface ReceiptProperty {
    /**
     * Resolved through the constant TABLE_NAME, so the URI ends in TB_RECEIPT_MASTER.
     */
    Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+ ReceiptProperty.TABLE_NAME);
    String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_RECEIPT_MASTER";
    String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_RECEIPT_MASTER";

    /**
     * Adding a column gives a qualified name, for example "TB_RECEIPT_MASTER.amount".
     */
    String TABLE_PATH="TB_RECEIPT_MASTER.";
    String TABLE_NAME="TB_RECEIPT_MASTER";

    String UNIQUE_ID="uniqueId";
    String FRANCHISE_ID="franchiseId";
    String STORE_ID="storeId";
    String RECEIPT_ID="receiptId";
    String VERSION="version";
    String TYPE_CODE="typeCode";
    String TYPE_TEXT="typeText";
    String ISSUE_DATE_TIME="issueDateTime";
    String STATUS_CODE="statusCode";
    String CURRENCY_CODE="currencyCode";
    String AMOUNT="amount";
    String HTML="html";
    String JSON="json";
    /**
     * An INT column, while the category table's own key is BaseProperty._ID INTEGER.
     */
    String CATEGORY_ID ="categoryId";


    /**
     * Newest receipts first by creation date.
     */
    String DEFAULT_SORT_ORDER=BaseProperty.CREATED_DATE+" DESC";
    
    /**
     * JSON is created before HTML, the reverse of the constants above, which matters for
     * positional cursor access.
     */
    String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+" ("
								+BaseProperty._ID+" INTEGER PRIMARY KEY,"
								+UNIQUE_ID+" TEXT,"
								+FRANCHISE_ID+" VARCHAR(20),"
								+STORE_ID+" VARCHAR(20),"
								+RECEIPT_ID+" VARCHAR(20),"
								+VERSION+" VARCHAR(10),"
								+TYPE_CODE+" VARCHAR(3),"
								+TYPE_TEXT+" VARCHAR(3),"
								+ISSUE_DATE_TIME+" VARCHAR(14),"
								+STATUS_CODE+" VARCHAR(2),"
								+CURRENCY_CODE+" VARCHAR(3),"
								+AMOUNT+" INTEGER(18),"
								+JSON+" BLOB,"
								+HTML+" BLOB,"
								+CATEGORY_ID+" INT,"
								+BaseProperty.CREATED_DATE+" DATE,"
                                +BaseProperty.MODIFIED_DATE+" DATE"
                                +");";
}
