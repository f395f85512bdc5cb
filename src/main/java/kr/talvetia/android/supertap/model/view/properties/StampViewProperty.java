/*
 * Holds the name, content types, content URI, creation SQL and default sort order for a SQLite
 * view of stamp cards with their franchise and store names.
 */
package kr.talvetia.android.supertap.model.view.properties;

import android.net.Uri;

public interface StampViewProperty {
	public static final String VIEWS_NAME = "stamps_view";
	public static final String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider."+VIEWS_NAME;
	public static final String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider."+VIEWS_NAME;
	public static final Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+VIEWS_NAME);
	/**
	 * Only rows whose status is the text '1' are listed, and the inner joins on franchiseId and
	 * storeId drop any stamp row without a matching franchise and store.
	 */
	public static final String CREATE_VIEW = "CREATE VIEW "+VIEWS_NAME+" AS SELECT " +
			"TB_STAMP_MASTER._id," +
			"TB_STAMP_MASTER.franchiseId," +
			"franchiseName," +
			"TB_STAMP_MASTER.storeId," +
			"storeName," +
			"name," +
			"contactNumber," +
			"needed," +
			"reserved," +
			"status," +
			"description " +
			"FROM TB_STAMP_MASTER " +
			"INNER JOIN TB_FRANCHISE_MASTER ON (TB_STAMP_MASTER.franchiseId=TB_FRANCHISE_MASTER.franchiseId) " +
			"INNER JOIN TB_STORE_MASTER ON (TB_STAMP_MASTER.storeId=TB_STORE_MASTER.storeId) " +
			"WHERE status='1';";
	
	public static final String DEFAULT_SORT_ORDER = "franchiseName";
}
