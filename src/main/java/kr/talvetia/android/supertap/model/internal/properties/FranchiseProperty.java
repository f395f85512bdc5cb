/*
 * Describes the franchise table: its content URI and MIME types, its column names, a sort order
 * and the CREATE TABLE statement. Besides identity and contact columns, the table has count
 * columns for stores, receipts, events and visits, all stored as INTEGER. The key and timestamp
 * columns come from BaseProperty, and CREATE_TABLE fixes the column order and SQL types.
 */
package kr.talvetia.android.supertap.model.internal.properties;

import android.net.Uri;

public interface FranchiseProperty {
    /**
     * TABLE_NAME is a constant variable, so this qualified forward reference already sees its
     * value and the URI ends in TB_FRANCHISE_MASTER.
     */
    Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+ FranchiseProperty.TABLE_NAME);
    String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_FRANCHISE_MASTER";
    String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_FRANCHISE_MASTER";

    /**
     * Adding a column gives a qualified name, for example "TB_FRANCHISE_MASTER.franchiseName".
     */
    String TABLE_PATH="TB_FRANCHISE_MASTER.";

    String TABLE_NAME="TB_FRANCHISE_MASTER";

    String FRANCHISE_ID="franchiseId";
    String FRANCHISE_NAME="franchiseName";
    String REGISTER_NUMBER="registerNumber";
    String CONTACT_NUMBER="contactNumber";
    String FAX_NUMBER="faxNumber";
    String OWNER="owner";
    String HOMEPAGE="homepage";
    String ADDRESS="address";
    String LATITUDE="latitude";
    String LONGITUDE="longitude";
    
    String VISIT_TOTAL="visitTotal";
    String VISIT_MONTH="visitMonth";
    String VISIT_YEAR="visitYear";
    String RECEIPT_COUNT="receiptCount";
    String EVENTS_COUNT="eventCount";
    /**
     * The column is named storeCount, whatever the constant says.
     */
    String BRANCH_COUNT="storeCount";


    /**
     * Sorts by the franchise name column, ascending by SQL default.
     */
    String DEFAULT_SORT_ORDER=FRANCHISE_NAME;
    
    /**
     * In standard SQL, DECIMAL(8,6) keeps six decimal places and two integer digits, enough for
     * latitudes up to 90. Longitude's DECIMAL(9,6) allows three integer digits, enough for 180.
     */
    String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+" ("
            +BaseProperty._ID+" INTEGER PRIMARY KEY,"
            +FRANCHISE_ID+" VARCHAR(20),"
            +FRANCHISE_NAME+" VARCHAR(50),"
            +OWNER +" VARCHAR(25),"
            +REGISTER_NUMBER+" VARCHAR(10),"
            +CONTACT_NUMBER+" VARCHAR(15),"
            +FAX_NUMBER+" VARCHAR(15),"
            +ADDRESS+" VARCHAR(200),"
            +HOMEPAGE+" VARCHAR(25),"
            +LATITUDE+" DECIMAL(8,6),"
            +LONGITUDE+" DECIMAL(9,6),"
            +BRANCH_COUNT+" INTEGER,"
            +RECEIPT_COUNT+" INTEGER,"
            +EVENTS_COUNT+" INTEGER,"
            +VISIT_TOTAL+" INTEGER,"
            +VISIT_MONTH+" INTEGER,"
            +VISIT_YEAR+" INTEGER,"
            
            +BaseProperty.CREATED_DATE+" DATE,"
            +BaseProperty.MODIFIED_DATE+" DATE"
            +");";
}
