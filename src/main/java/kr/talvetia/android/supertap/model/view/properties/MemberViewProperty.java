/*
 * Holds the name, content types, content URI, creation SQL and default sort order for a SQLite
 * view of membership cards with their franchise names.
 */
package kr.talvetia.android.supertap.model.view.properties;

import android.net.Uri;

public interface  MemberViewProperty {
	public static final String VIEWS_NAME = "members_view";
	public static final String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider."+VIEWS_NAME;
	public static final String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider."+VIEWS_NAME;
	public static final Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+VIEWS_NAME);
	/**
	 * The left outer join keeps a member whose franchiseId matches no franchise row; such a row
	 * has a null franchiseName and, under the default ascending order, sorts first because SQLite
	 * places nulls before other values.
	 */
	public static final String CREATE_VIEW = "CREATE VIEW "+VIEWS_NAME+" AS SELECT " +
			"TB_MEMBERS._id," +
			"franchiseId," +
			"memberNumber," +
			"franchiseName," +
			"cardName," +
			"bgColor," +
			"currentPoint," +
			"totalPoint," +
			"claimedPoint " +
			"FROM TB_MEMBERS Left Outer JOIN TB_FRANCHISE_MASTER ON (TB_MEMBERS.franchiseId=TB_FRANCHISE_MASTER._id)";
	
	public static final String DEFAULT_SORT_ORDER = "franchiseName";
}
