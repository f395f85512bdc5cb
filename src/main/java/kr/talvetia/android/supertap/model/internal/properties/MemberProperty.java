/*
 * Describes the members table: its content URI and MIME types, its column names, a sort order by
 * card name and the CREATE TABLE statement. The table holds card and holder text together with
 * point and count columns stored as INTEGER. The key and timestamp columns come from BaseProperty.
 */
package kr.talvetia.android.supertap.model.internal.properties;

import android.net.Uri;

public interface MemberProperty {

    /**
     * The qualified forward reference to the constant TABLE_NAME is already resolved when this
     * field is initialized, so the path ends in TB_MEMBERS.
     */
    Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+ MemberProperty.TABLE_NAME);
    String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_MEMBERS";
    String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_MEMBERS";


    String FRANCHISE_ID="franchiseId";
    String CARD_NAME="cardName";
    String HOLDER_NAME="holderName";
    String HOLDER_ADDRESS="holderAddress";
    String MEMBER_NUMBER="memberNumber";
    String BG_COLOR="bgColor";
    /**
     * The SQL column is pointValid and is created as INTEGER, not DATE.
     */
    String VALID_UNTIL="pointValid";
    /**
     * Spelled expireDate here, while EventProperty and StampProperty use expiryDate, so a shared
     * column list would not match.
     */
    String EXPIRE_DATE = "expireDate";
    String CURRENT_POINT="currentPoint";
    String TOTAL_POINT="totalPoint";
    String CLAIM_POINT="claimedPoint";
    String ISSUE_COUNT="issueCount";
    String CLAIM_COUNT="claimCount";
    String ISSUE_DATE="issueDate";
    
    
    /**
     * Sorts by card name ascending.
     */
    String DEFAULT_SORT_ORDER=CARD_NAME+" ASC";
    
    String TABLE_PATH="TB_MEMBERS.";
    String TABLE_NAME="TB_MEMBERS";
    


    
    /**
     * The column order here differs from the order of the constants above, for example
     * MEMBER_NUMBER comes before HOLDER_NAME. Positional cursor access must follow this order.
     */
    String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+" ("
    							+BaseProperty._ID+" INTEGER PRIMARY KEY,"
    							+FRANCHISE_ID+" TEXT,"
    							+CARD_NAME+" TEXT,"
    							+MEMBER_NUMBER+" TEXT,"
    							+HOLDER_NAME+" TEXT,"
    							+HOLDER_ADDRESS+" TEXT,"
    							+BG_COLOR+" VARCHAR,"
    							+VALID_UNTIL+" INTEGER,"
    							+CURRENT_POINT+" INTEGER,"
    							+TOTAL_POINT+" INTEGER,"
    							+CLAIM_POINT+" INTEGER,"
    							+ISSUE_COUNT+" INTEGER,"
    							+CLAIM_COUNT+" INTEGER,"
    							+ISSUE_DATE+" DATE,"
    							+EXPIRE_DATE+" DATE,"
    							+BaseProperty.CREATED_DATE+" DATE,"
    							+BaseProperty.MODIFIED_DATE+" DATE"
    							+");";
}
