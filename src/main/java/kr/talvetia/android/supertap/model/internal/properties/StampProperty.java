/*
 * Describes the stamp master table: its content URI and MIME types, its column names, a sort
 * order, the CREATE TABLE statement and two index statements. The text columns identify the stamp,
 * franchise and store. RESERVED and NEEDED are INTEGER counts, and EXPIRY_DATE is a DATE column.
 * The index statements name TABLE_NAME, so they must run after CREATE_TABLE.
 */
package kr.talvetia.android.supertap.model.internal.properties;

import android.net.Uri;

public interface StampProperty{
    /**
     * The constant TABLE_NAME is already set when this field is initialized, so the URI ends in
     * TB_STAMP_MASTER.
     */
    Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+ StampProperty.TABLE_NAME);
    String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STAMP_MASTER";
    String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STAMP_MASTER";

    String TABLE_PATH="TB_STAMP_MASTER.";
    String TABLE_NAME="TB_STAMP_MASTER";

    String STAMP_ID="stampId";
    String FRANCHISE_ID="franchiseId";
    String STORE_ID="storeId";
    String CONTACT_NUMBER="contactNumber";
    String NAME="name";
    String DESCRIPTION="description";
    String STATUS="status";

    String RESERVED="reserved";
    String NEEDED="needed";
    String EXPIRY_DATE="expiryDate";

    /**
     * No direction is given, so rows come oldest first.
     */
    String DEFAULT_SORT_ORDER=BaseProperty.CREATED_DATE;
    
    /**
     * The key and timestamp columns come from BaseProperty. Everything else is TEXT apart from the
     * two INTEGER counts and the DATE expiry.
     */
    String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+" ("
								+BaseProperty._ID+" INTEGER PRIMARY KEY, "
								+STAMP_ID+" TEXT,"
								+FRANCHISE_ID+" TEXT,"
								+STORE_ID+" TEXT,"
								+CONTACT_NUMBER+" TEXT,"
								+NAME+" TEXT,"
								+DESCRIPTION+" TEXT,"
								+STATUS+" TEXT,"
								+RESERVED+" INTEGER,"
								+NEEDED+" INTEGER,"
								+EXPIRY_DATE+" DATE,"
								+BaseProperty.CREATED_DATE+" DATE,"
								+BaseProperty.MODIFIED_DATE+" DATE"
								+");";
    
    String CREATE_DESC_INDEX="CREATE INDEX stampDescIndex ON "+TABLE_NAME+" ("+DESCRIPTION+");";
    /**
     * Like CREATE_DESC_INDEX, this indexes DESCRIPTION. The two statements differ only in the
     * index name, so running both creates two indexes on one column.
     */
    String CREATE_MEMO_INDEX="CREATE INDEX stampMemoIndex ON "+TABLE_NAME+" ("+DESCRIPTION+");";
    
}
