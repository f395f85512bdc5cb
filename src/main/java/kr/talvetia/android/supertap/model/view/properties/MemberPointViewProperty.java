/*
 * Holds the name, content types, content URI, creation SQL and default sort order for a SQLite
 * view listing point transactions with their franchise and store names.
 */
package kr.talvetia.android.supertap.model.view.properties;

import android.net.Uri;

public interface MemberPointViewProperty {
	public static final String VIEWS_NAME = "points_view";
	public static final String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider."+VIEWS_NAME;
	public static final String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider."+VIEWS_NAME;
	public static final Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+VIEWS_NAME);
	/**
	 * The inner joins on the master tables' _id drop any point row whose franchise or store is
	 * missing, and the TB_POINTS prefix on _id selects the point row's own key rather than a
	 * master table's.
	 */
	public static final String CREATE_VIEW = "CREATE VIEW "+VIEWS_NAME+" AS SELECT " +
			"TB_POINTS._id," +
			"memberNumber," +
			"TB_POINTS.franchiseId," +
			"franchiseName," +
			"TB_POINTS.storeId," +
			"storeName," +
			"transactionType," +
			"pointAmount," +
			"linkedReceipt," +
			"issueDate " +
			"FROM TB_POINTS " +
			"INNER JOIN TB_FRANCHISE_MASTER ON (TB_POINTS.franchiseId=TB_FRANCHISE_MASTER._id) " +
			"INNER JOIN TB_STORE_MASTER ON (TB_POINTS.storeId=TB_STORE_MASTER._id);";
	
	public static final String DEFAULT_SORT_ORDER = "issueDate DESC";
}
