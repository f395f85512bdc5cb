/*
 * Describes the receipt item table: its content URI and MIME types, its column names, a name sort
 * order and the CREATE TABLE statement. Each row carries a receipt id and a sequence number as
 * INTEGER columns, beside its name, quantity and price columns.
 */
package kr.talvetia.android.supertap.model.internal.properties;

import android.net.Uri;

public interface ReceiptItemProperty {
    /**
     * Resolved through the constant TABLE_NAME, so the URI ends in TB_RECEIPT_ITEM.
     */
    Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+ ReceiptItemProperty.TABLE_NAME);
    String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_RECEIPT_ITEM";
    String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_RECEIPT_ITEM";

    
    String TABLE_PATH="TB_RECEIPT_ITEM.";
    String TABLE_NAME="TB_RECEIPT_ITEM";

    /**
     * Stored as INTEGER, while ReceiptProperty stores its RECEIPT_ID column as VARCHAR(20).
     */
    String RECEIPT_ID="receiptId";
    String SEQUENCE="sequence";
    String NAME="name";
    String DESCRIPTION="description";
    String ITEM_ID="itemId";
    String QUANTITY="quantity";
    String AMOUNT="amount";
    String UNIT_PRICE="unitPrice";


    /**
     * Sorts by item name, ascending by SQL default.
     */
    String DEFAULT_SORT_ORDER=NAME;
    
    /**
     * This constant is spelled with two underscores, unlike the CREATE_TABLE of the other
     * interfaces, so a caller has to use this name.
     */
    String CREATE__TABLE="CREATE TABLE "+TABLE_NAME+" ("
							+BaseProperty._ID+" INTEGER PRIMARY KEY,"
							+RECEIPT_ID+" INTEGER,"
							+SEQUENCE+" INTEGER(3),"
							+NAME+" VARCHAR(70),"
							+DESCRIPTION+" VARCHAR(100),"
							+ITEM_ID+" VARCHAR(10),"
							+QUANTITY+" INTEGER(12),"
							+AMOUNT+" INTEGER(18),"
							+UNIT_PRICE+" INTEGER(18),"
                            +BaseProperty.CREATED_DATE+" DATE,"
                            +BaseProperty.MODIFIED_DATE+" DATE"
                            +");";
    
}
