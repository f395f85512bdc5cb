/*
 * Describes the points table: its content URI and MIME types, its column names, a sort order by
 * issue date and the CREATE TABLE statement. The franchise, store, member number and transaction
 * type columns are TEXT. The amount and the linked receipt are INTEGER.
 */
package kr.talvetia.android.supertap.model.internal.properties;

import android.net.Uri;

public interface MemberPointProperty {
    /**
     * TABLE_NAME is declared below, and the qualified reference to this constant variable is
     * already resolved here, so the URI ends in TB_POINTS.
     */
    Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+ MemberPointProperty.TABLE_NAME);
    String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_POINTS";
    String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_POINTS";

    String FRANCHISE_ID="franchiseId";
    String STORE_ID="storeId";
    String MEMBERSHIP_NUMBER="memberNumber";
    String TRANSACTION_TYPE="transactionType";
    String POINT_AMOUNT="pointAmount";
    String MEMO="memo";
    String ISSUE_DATE="issueDate";
    String LINKED_RECEIPT="linkedReceipt";
    String READ_FLAG="readFlag";
    
    /**
     * Newest issue date first.
     */
    String DEFAULT_SORT_ORDER=ISSUE_DATE+" DESC";
    
    
    String TABLE_PATH="TB_POINTS.";
    String TABLE_NAME = "TB_POINTS";
    

    
    /**
     * The key and timestamp columns come from BaseProperty. Apart from the TEXT and INTEGER
     * columns, only the issue date uses the DATE type.
     */
    String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+" ("
    							+BaseProperty._ID+" INTEGER PRIMARY KEY,"
    							+FRANCHISE_ID+" TEXT,"
    							+STORE_ID+" TEXT,"
    							+MEMBERSHIP_NUMBER+" TEXT,"
    							+TRANSACTION_TYPE+" TEXT,"
    							+POINT_AMOUNT+" INTEGER,"
    							+LINKED_RECEIPT+" INTEGER,"
    							+MEMO+" TEXT,"
    							+ISSUE_DATE+" DATE,"
    							+READ_FLAG+" INTEGER,"
    							+BaseProperty.CREATED_DATE+" DATE,"
    							+BaseProperty.MODIFIED_DATE+" DATE"
    							+");";
    
}
