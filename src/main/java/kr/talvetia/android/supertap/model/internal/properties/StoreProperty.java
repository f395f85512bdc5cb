/*
 * Describes the store table: its content URI and MIME types, its column names, a qualified sort
 * order and the CREATE TABLE statement. The columns cover contact and location details, bonus and
 * barcode types, and visit, receipt and event counts. The key and timestamp columns come from
 * BaseProperty.
 */
package kr.talvetia.android.supertap.model.internal.properties;

import android.net.Uri;

public interface StoreProperty{
    /**
     * TABLE_NAME is a constant variable, so this qualified reference sees its value and the URI
     * ends in TB_STORE_MASTER.
     */
    Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+ StoreProperty.TABLE_NAME);
    String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STORE_MASTER";
    String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STORE_MASTER";



    String TABLE_NAME="TB_STORE_MASTER";
    String TABLE_PATH="TB_STORE_MASTER.";

    String FRANCHISE_ID="franchiseId";
    String STORE_ID="storeId";
    /**
     * The SQL column is storeName, so code that assumes a plain name column will not find it here.
     */
    String NAME="storeName";
    String OWNER="owner";
    String REGISTER_NUMBER="registerNumber";
    String CONTACT_NUMBER="contactNumber";
    String FAX_NUMBER="faxNumber";
    String ADDRESS="address";
    String LATITUDE="latitude";
    String LONGITUDE="longitude";
    /**
     * Spelled homePage here, while FranchiseProperty uses homepage.
     */
    String HOMEPAGE="homePage";
    String BONUS_TYPE="bonusType";
    String BARCODE_TYPE="barcodeType";
    
    String VISIT_TOTAL="visitTotal";
    String VISIT_MONTH="visitMonth";
    String VISIT_YEAR="visitYear";
    String RECEIPT_COUNT="receiptCount";
    String EVENTS_COUNT="eventCount";
    

    /**
     * Expands to TB_STORE_MASTER.storeName. The table prefix keeps the order unambiguous in a
     * query joining another table that has the same column.
     */
    String DEFAULT_SORT_ORDER=TABLE_NAME+"."+NAME;
    
    /**
     * NAME is limited to VARCHAR(20), while FranchiseProperty allows 50 for its name. BONUS_TYPE
     * is placed after the visit counts, not where its constant is declared.
     */
    String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+" (" 
    							+BaseProperty._ID+" INTEGER PRIMARY KEY,"
    							+FRANCHISE_ID+" VARCHAR(20),"
    							+STORE_ID+" VARCHAR(20),"
    							+NAME+" VARCHAR(20),"
    							+OWNER+" VARCHAR(20),"
    							+REGISTER_NUMBER+" VARCHAR(10),"
    							+CONTACT_NUMBER+" VARCHAR(15),"
    							+FAX_NUMBER+" VARCHAR(15),"
    							+ADDRESS+" VARCHAR(200),"
    							+LATITUDE+" DECIMAL(8,6),"
    							+LONGITUDE+" DECIMAL(9,6),"
    							+HOMEPAGE +" VARCHAR(25),"
    							+BARCODE_TYPE +" VARCHAR(10),"
    							+VISIT_TOTAL+" INTEGER,"
    							+VISIT_MONTH+" INTEGER,"
    							+VISIT_YEAR+" INTEGER,"
    							+BONUS_TYPE+" TEXT,"
    							+RECEIPT_COUNT+" INTEGER,"
    							+EVENTS_COUNT+" INTEGER,"
    							+BaseProperty.CREATED_DATE+" DATE,"
    							+BaseProperty.MODIFIED_DATE+" DATE"
    							+");";

}
