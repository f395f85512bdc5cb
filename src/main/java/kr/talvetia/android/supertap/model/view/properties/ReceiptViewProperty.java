/*
 * Holds the name, content types, content URI, creation SQL and default sort order for a SQLite
 * view that adds each receipt's store, franchise and category details.
 */
package kr.talvetia.android.supertap.model.view.properties;

import android.net.Uri;

public interface ReceiptViewProperty {
	public static final String VIEWS_NAME = "RECEIPTS_VIEW";
	public static final String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider."+VIEWS_NAME;
	public static final String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider."+VIEWS_NAME;
	public static final Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+VIEWS_NAME);
	/**
	 * All three joins are left outer, so a receipt still appears with nulls when its store,
	 * franchise or category is missing; the franchise is reached through the store row, keyed on
	 * storeId and franchiseId rather than _id.
	 */
	public static final String CREATE_VIEW = "CREATE VIEW "+VIEWS_NAME+" AS SELECT " +
			"TB_RECEIPT_MASTER._id," +
			"TB_FRANCHISE_MASTER.franchiseId," +
			"franchiseName," +
			"TB_RECEIPT_MASTER.storeId," +
			"storeName," +
			"TB_STORE_MASTER.contactNumber," +
			"TB_STORE_MASTER.registerNumber," +
			"amount," +
			"TB_RECEIPT_MASTER.categoryId," +
			"TB_CATEGORIES.name," +
			"TB_CATEGORIES.color," +
			"typeCode," +
			"statusCode," +
			"TB_RECEIPT_MASTER.issueDateTime," +
			"TB_RECEIPT_MASTER.createdDate " +
			"FROM TB_RECEIPT_MASTER " +
			"Left outer join TB_STORE_MASTER ON (TB_RECEIPT_MASTER.storeId=TB_STORE_MASTER.storeId) " +
			"Left outer join TB_FRANCHISE_MASTER ON (TB_STORE_MASTER.franchiseId=TB_FRANCHISE_MASTER.franchiseId) " +
			"Left outer join TB_CATEGORIES ON (TB_RECEIPT_MASTER.categoryId=TB_CATEGORIES._id);";
	
	/**
	 * Most recently created receipts first.
	 */
	public static final String DEFAULT_SORT_ORDER = "createdDate DESC";
}
