/*
 * Holds the name, content types, content URI, creation SQL and default sort order for a read-only
 * SQLite view that joins each event row to its franchise and store names, plus a set of string
 * keys for event fields.
 */
package kr.talvetia.android.supertap.model.view.properties;

import android.net.Uri;

public interface EventViewProperty {
	public static final String VIEWS_NAME = "EVENTS_VIEW";
	public static final String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider."+VIEWS_NAME;
	public static final String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider."+VIEWS_NAME;
	public static final Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+VIEWS_NAME);
	/**
	 * Both joins are inner, so an event whose franchiseId or storeId has no matching master _id
	 * does not appear in the view.
	 */
	public static final String CREATE_VIEW = "CREATE VIEW "+VIEWS_NAME+" AS SELECT " +
			"TB_EVENTS._id," +
			"TB_EVENTS.franchiseId," +
			"franchiseName," +
			"TB_EVENTS.storeId," +
			"storeName," +
			"title," +
			"type," +
			"callback," +
			"url," +
			"issueDate," +
			"expiryDate " +
			"FROM TB_EVENTS " +
			"INNER JOIN TB_FRANCHISE_MASTER ON (TB_EVENTS.franchiseId=TB_FRANCHISE_MASTER._id) " +
			"INNER JOIN TB_STORE_MASTER ON (TB_EVENTS.storeId=TB_STORE_MASTER._id);";
	
	/**
	 * Newest events first, by the issueDate column the view exposes.
	 */
	public static final String DEFAULT_SORT_ORDER = "issueDate DESC";
	
	public static final String BRANCH_ID = "branch_id";
	public static final String HEADOFFICE_ID = "head_office_id";
	public static final String TITLE = "event_title";
	public static final String TYPE = "event_type";
	public static final String CONTENTS = "event_contents";
	public static final String MEMO = "event_memo";
	public static final String URL = "event_url";
	public static final String CALLBACK = "event_callback";
	public static final String ISSUE_DATE = "event_issue_date";
	public static final String EXPIRE_DATE = "event_expiry_date";
}
