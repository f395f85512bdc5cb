/*
 * Holds constants shared inside the provider package: the content authority, the database file
 * name and version that DatabaseHelper passes to SQLiteOpenHelper, MIME type prefixes, and integer
 * codes that tell URI kinds apart. Interface fields are implicitly public static final.
 */
package kr.talvetia.android.supertap.provider;

interface ReceiptBookProviderProperties {

	String AUTHORITY = "kr.talvetia.android.supertap.provider.ReceiptBooks";
	String RECEIPT_AUTHORIZE = "kr.talvetia.android.supertap.provider";

	/**
	 * Raising this value makes DatabaseHelper.onUpgrade drop and recreate every table and view.
	 */
	final static int DATABASE_VERSION = 1;
	final static String DATABASE_NAME = "bncreceipts.db";


	/**
	 * The value ends in a dot, so a type name can be appended.
	 */
	String CONTENT_TYPE =
			"vnd.android.supertap.cursor.dir"
					+ "/"
					+ "vnd" + "."
					+ RECEIPT_AUTHORIZE + ".";

	String CONTENT_ITEM_TYPE =
			"vnd.android.supertap.cursor.dir"
					+ "/"
					+ "vnd" + "."
					+ RECEIPT_AUTHORIZE +".";

	// URI 매칭 코드
	final static int RECEIPT = 1, RECEIPT_ID = 2, RECEIPT_VIEW = 3, RECEIPT_VIEW_ID = 4, RECEIPT_AMOUNT_MEAN= 5, RECEIPT_PAYMENT_MEAN= 6;

	/**
	 * Each entity takes its own range of ten, ending in 1 for the collection and 2 for a single
	 * row; all codes must stay distinct.
	 */
	final static int HEADOFFICE = 11, HEADOFFICE_ID=12;
	final static int BRANCH = 21, BRANCH_ID=22;
	final static int CATEGORY = 51, CATEGORY_ID=52;


	final static int STAMPS = 31, STAMPS_ID = 32, STAMPS_VIEW = 33, STAMPS_VIEW_ID = 34;
	final static int EVENTS = 41, EVENTS_ID = 42, EVENTS_VIEW = 43, EVENTS_VIEW_ID = 44;

	final static int MEMBERS = 61, MEMBERS_ID=62, MEMBERS_VIEW = 63, MEMBERS_VIEW_ID = 64;
	final static int POINTS = 71, POINTS_ID=72, POINTS_VIEW = 73, POINTS_VIEW_ID = 74;
	final static int SEARCH = 100;
	final static int RECEIPT_ITEM = 81, RECEIPT_ITEM_ID=82, RECEIPT_SLOT = 83, RECEIPT_SLOT_ID=84;

	final static int RECEIPT_RAW = 101, STAMPS_RAW = 102, EVENTS_RAW = 103, MEMBERS_RAW = 104, POINTS_RAW = 105, BRANCH_RAW = 106;
}
