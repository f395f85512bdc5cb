/*
 * Describes the stamp detail table: its content URI and MIME types, three TEXT columns for the
 * detail id, stamp id and status, a sort order and the CREATE TABLE statement. The key and
 * timestamp columns come from BaseProperty.
 */
package kr.talvetia.android.supertap.model.internal.properties;

import android.net.Uri;

public interface StampDetailProperty {
    /**
     * The qualified forward reference to the constant TABLE_NAME makes the URI end in
     * TB_STAMP_DETAIL.
     */
    Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+ StampDetailProperty.TABLE_NAME);
    String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STAMP_DETAIL";
    String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STAMP_DETAIL";

    String TABLE_PATH="TB_STAMP_DETAIL.";
    String TABLE_NAME="TB_STAMP_DETAIL";

    String STAMP_DETAIL_ID="stampDetailId";
    String STAMP_ID="stampId";
    String STATUS="status";

    /**
     * Gives no direction, so SQL sorts ascending, oldest row first.
     */
    String DEFAULT_SORT_ORDER=BaseProperty.CREATED_DATE;
    
    /**
     * STAMP_ID is TEXT, the same type as StampProperty's STAMP_ID column.
     */
    String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+" (" 
								+BaseProperty._ID+" INTEGER PRIMARY KEY, "
								+STAMP_DETAIL_ID+" TEXT,"
								+STAMP_ID+" TEXT,"
								+STATUS+" TEXT,"
								+BaseProperty.CREATED_DATE+" DATE,"
								+BaseProperty.MODIFIED_DATE+" DATE"
								+");";
}
