/*
 * Exposes one SQLite database through Android's ContentProvider API, mapping content URIs under a
 * single authority to tables and views. Each of query, insert, delete and update matches the URI
 * against the static UriMatcher and chooses a table. Insert and update then fill in timestamp and
 * placeholder values. Each method works on a database taken from the helper built in onCreate, and
 * the write methods notify observers registered on the request URI. Collection URIs act on the
 * caller's selection, while URIs ending in a numeric segment are narrowed to that _id row. SQLite
 * errors are logged and reported as a null or zero result, and unmatched URIs throw
 * IllegalArgumentException everywhere except query, which returns null.
 */
package kr.talvetia.android.supertap.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

import kr.talvetia.android.supertap.model.internal.CategoryRecord;
import kr.talvetia.android.supertap.model.internal.EventRecord;
import kr.talvetia.android.supertap.model.internal.FranchiseRecord;
import kr.talvetia.android.supertap.model.internal.MemberPoint;
import kr.talvetia.android.supertap.model.internal.MemberRecord;
import kr.talvetia.android.supertap.model.internal.ReceiptItem;
import kr.talvetia.android.supertap.model.internal.ReceiptRecord;
import kr.talvetia.android.supertap.model.internal.StampRecord;
import kr.talvetia.android.supertap.model.internal.StoreRecord;

/**
 * Implementing the properties interface makes the match codes such as RECEIPT, RECEIPT_ID and the
 * VIEW codes usable here as unqualified constants in both the matcher setup and every switch.
 */
public class ReceiptBookProvider extends ContentProvider implements
		ReceiptBookProviderProperties {

	/**
	 * Taken from the runtime class, so a subclass would log under its own simple name rather than
	 * this one.
	 */
	final String TAG = this.getClass().getSimpleName();

	/**
	 * Assigned only in onCreate; every CRUD method obtains its database through this helper, so
	 * none of them can run before onCreate has returned.
	 */
	private DatabaseHelper mOpenHelper;

	/**
	 * Built once in the static block and shared by all instances; it is only read after class
	 * initialisation, through match calls.
	 */
	private static final UriMatcher URI_MATCHER;

	static {
		// NO_MATCH is the code for the root, so match returns it for any path not registered
		// below, which sends the request to each method's default branch.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_RECEIPT_MASTER", RECEIPT);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_RECEIPT_MASTER/#", RECEIPT_ID);
		// The literal "RAW" is not all digits, so it cannot match the "#" pattern above and
		// resolves only to this separate code.
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_RECEIPT_MASTER/RAW", RECEIPT_RAW);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "RECEIPTS_VIEW", RECEIPT_VIEW);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "RECEIPTS_VIEW/#", RECEIPT_VIEW_ID);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_RECEIPT_ITEM", RECEIPT_ITEM);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_RECEIPT_ITEM/#", RECEIPT_ITEM_ID);
		
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_FRANCHISE_MASTER", HEADOFFICE);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_FRANCHISE_MASTER/#", HEADOFFICE_ID);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_STORE_MASTER", BRANCH);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_STORE_MASTER/#", BRANCH_ID);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_STORE_MASTER/RAW", BRANCH_RAW);

		// Both the bare search path and the path with a trailing query segment resolve to the same
		// SEARCH code.
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "search_suggest_query", SEARCH);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "search_suggest_query/*",
				SEARCH);

		// Tables are registered with upper-case names while several views use lower-case names;
		// the matcher compares segments exactly, so callers must use the same spelling.
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_STAMP_MASTER", STAMPS);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_STAMP_MASTER/#", STAMPS_ID);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "stamps_view", STAMPS_VIEW);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "stamps_view/#", STAMPS_VIEW_ID);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_STAMP_MASTER/RAW", STAMPS_RAW);
		
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_EVENTS", EVENTS);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_EVENTS/#", EVENTS_ID);
		
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "EVENTS_VIEW", EVENTS_VIEW);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "EVENTS_VIEW/#", EVENTS_VIEW_ID);		
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_EVENTS/RAW", EVENTS_RAW);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_CATEGORIES", CATEGORY);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_CATEGORIES/#", CATEGORY_ID);
		
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_MEMBERS", MEMBERS);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_MEMBERS/#", MEMBERS_ID);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_MEMBERS/RAW", MEMBERS_RAW);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "members_view", MEMBERS_VIEW);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "members_view/#", MEMBERS_VIEW_ID);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_POINTS", POINTS);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_POINTS/#", POINTS_ID);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_POINTS/RAW", POINTS_RAW);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "points_view", POINTS_VIEW);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "points_view/#", POINTS_VIEW_ID);		
		
	}
	

	/**
	 * Only constructs the helper and reports a successful start; the CRUD methods do the actual
	 * database access later through this helper.
	 */
	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}
	

	/**
	 * Maps each collection code and its _ID code to the same MIME string. Codes not listed here,
	 * such as SEARCH and every RAW path, fall to the default branch and throw.
	 */
	@Override
	public String getType(Uri uri) {
		String type = null;
		// The match code is recomputed per call; since UriMatcher.match only reads its tree,
		// concurrent callers can share the static instance.
		switch (URI_MATCHER.match(uri)) {
		case RECEIPT:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_RECEIPT_MASTER";
			break;
		case RECEIPT_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_RECEIPT_MASTER";
			break;
		case RECEIPT_VIEW:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.RECEIPTS_VIEW";
			break;
		case RECEIPT_VIEW_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.RECEIPTS_VIEW";
			break;
		case HEADOFFICE:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_FRANCHISE_MASTER";
			break;
		case HEADOFFICE_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_FRANCHISE_MASTER";
			break;
		case BRANCH:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STORE_MASTER";
			break;
		case BRANCH_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STORE_MASTER";
			break;
		case STAMPS:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STAMP_MASTER";
			break;
		case STAMPS_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STAMP_MASTER";
			break;
		case STAMPS_VIEW:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.stamps_view";
			break;
		case STAMPS_VIEW_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.stamps_view";
			break;
		case EVENTS:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_EVENTS";
			break;
		case EVENTS_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_EVENTS";
			break;
		case EVENTS_VIEW:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.EVENTS_VIEW";
			break;
		case EVENTS_VIEW_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.EVENTS_VIEW";
			break;
		case CATEGORY:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_CATEGORIES";
			break;
		case CATEGORY_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_CATEGORIES";
			break;
		case MEMBERS:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_MEMBERS";
			break;
		case MEMBERS_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_MEMBERS";
			break;
		case MEMBERS_VIEW:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.members_view";
			break;
		case MEMBERS_VIEW_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.members_view";
			break;
		case POINTS:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_POINTS";
			break;
		case POINTS_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_POINTS";
			break;
		case POINTS_VIEW:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.points_view";
			break;
		case POINTS_VIEW_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.points_view";
			break;
		case RECEIPT_ITEM:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_RECEIPT_ITEM";
			break;
		case RECEIPT_ITEM_ID:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_RECEIPT_ITEM";
			break;			
		// Reached for unregistered paths and for registered codes that have no type listed above.
		default:
			throw new IllegalArgumentException("Unknown CONTENT_URI " + uri);
		}
		return type;
	}

	/**
	 * Resolves the URI to a table or view name, a selection and an ORDER BY clause, then runs
	 * either a normal table query or a raw SQL statement. A cursor is returned only when the SQL
	 * runs without an SQLException.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selectString,
			String[] selectionArg, String sortOrder)
	{
		
		// Final ORDER BY clause: the caller's sortOrder when it is non-empty, otherwise a
		// per-table default chosen in each branch. It stays null for raw queries and for the
		// branches that never set it.
		String defaultOrder = null;
		// When set, the caller's selection string is executed as a complete SQL statement, and
		// tableName, projection and sort order are not used.
		boolean bRaw = false;
		// Left empty for the raw branches, which never pass it to SQLite; the SEARCH branch also
		// leaves it empty.
		String tableName = "";
		// Start as the caller's selection; every _ID branch replaces both with "_id=?" and the
		// path id, so a caller's own selection is not combined for single-row queries.
		String selection = selectString;
		String[] selectionArgs = selectionArg;
		
		// Rebuilt in each _ID branch to hold the literal "_id=?" selection.
		StringBuffer sb = new StringBuffer();

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		
		// Each case sets the table and order; codes not listed here fall to default and return
		// null without throwing.
		switch (URI_MATCHER.match(uri)) {
		// With no sortOrder, receipts come back newest first by createdDate.
		case RECEIPT:
			tableName = "TB_RECEIPT_MASTER";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		// For matcher code 101 the caller's selection must be a full SQL statement, and its
		// selectionArgs bind to that statement's ? placeholders.
		case 101 :
			bRaw = true;
			break;
		// The id is bound as an argument rather than spliced into SQL. For
		// .../TB_RECEIPT_MASTER/42 the query runs with "_id=?" and {"42"}.
		case RECEIPT_ID:
			tableName = "TB_RECEIPT_MASTER";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case RECEIPT_VIEW:
			tableName = "RECEIPTS_VIEW";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		// A view is queried the same way as a table, through the same _id binding; the view's
		// shape is defined by the database helper.
		case RECEIPT_VIEW_ID:
			tableName = "RECEIPTS_VIEW";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case RECEIPT_ITEM:
			tableName = "TB_RECEIPT_ITEM";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "name";
			else
				defaultOrder = sortOrder;
			break;
		case RECEIPT_ITEM_ID:
			tableName = "TB_RECEIPT_ITEM";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };			
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "name";
			else
				defaultOrder = sortOrder;
			break;				
		// A franchiseId query parameter replaces the caller's selection and arguments. For
		// example, ...TB_FRANCHISE_MASTER?franchiseId=7 queries with "franchiseId=?" and {"7"}.
		case HEADOFFICE:
			tableName = "TB_FRANCHISE_MASTER";
			if (uri.getQueryParameter("franchiseId") != null) {
				selection = "franchiseId=?";
				selectionArgs = new String[] { uri.getQueryParameter("franchiseId") };
			}
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "franchiseName";
			else
				defaultOrder = sortOrder;
			break;
		case HEADOFFICE_ID:
			tableName = "TB_FRANCHISE_MASTER";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "franchiseName";
			else
				defaultOrder = sortOrder;
			break;
		case BRANCH:
			tableName = "TB_STORE_MASTER";
			// The default order is qualified with the table name, giving
			// "TB_STORE_MASTER.storeName".
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "TB_STORE_MASTER" + "." + "storeName";
			else
				defaultOrder = sortOrder;
			break;
		case BRANCH_ID:
			tableName = "TB_STORE_MASTER";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "TB_STORE_MASTER" + "." + "storeName";
			else
				defaultOrder = sortOrder;
			break;
		// Matcher code 106 takes the same raw path as the other numeric cases, with the selection
		// run directly as SQL.
		case 106 :
			bRaw = true;
			break;
		case STAMPS:
			tableName = "TB_STAMP_MASTER";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate";
			else
				defaultOrder = sortOrder;
			break;
		case STAMPS_ID:
			tableName = "TB_STAMP_MASTER";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate";
			else
				defaultOrder = sortOrder;
			break;
		case STAMPS_VIEW:
			tableName = "stamps_view";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "franchiseName";
			else
				defaultOrder = sortOrder;
			break;
		case STAMPS_VIEW_ID:
			tableName = "stamps_view";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "franchiseName";
			else
				defaultOrder = sortOrder;
			break;
		case 102 :
			bRaw = true;
			break;
		case EVENTS:
			tableName = "TB_EVENTS";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		// This branch sets no order, so even a caller-supplied sortOrder is not applied and
		// defaultOrder stays null.
		case EVENTS_ID:
			tableName = "TB_EVENTS";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			break;
		case EVENTS_VIEW:
			tableName = "EVENTS_VIEW";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "issueDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		// As with the event table by id, the caller's sortOrder is not copied here, so the row
		// query runs without ORDER BY.
		case EVENTS_VIEW_ID:
			tableName = "EVENTS_VIEW";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			break;
		case 103 :
			bRaw = true;
			break;
		case CATEGORY:
			tableName = "TB_CATEGORIES";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "name";
			else
				defaultOrder = sortOrder;
			break;
		case CATEGORY_ID:
			tableName = "TB_CATEGORIES";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "name";
			else
				defaultOrder = sortOrder;
			break;
		// Members sort alphabetically by cardName unless the caller supplies an order.
		case MEMBERS:
			tableName = "TB_MEMBERS";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "cardName" + " ASC";
			else
				defaultOrder = sortOrder;
			break;
		case MEMBERS_ID:
			tableName = "TB_MEMBERS";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "cardName" + " ASC";
			else
				defaultOrder = sortOrder;
			break;
		case 104 :
			bRaw = true;
			break;
		case MEMBERS_VIEW:
			tableName = "members_view";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "cardName" + " ASC";
			else
				defaultOrder = sortOrder;
			break;
		case MEMBERS_VIEW_ID:
			tableName = "members_view";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "cardName" + " ASC";
			else
				defaultOrder = sortOrder;
			break;			
		// Point rows default to newest issueDate first, matching the ordering used for the points
		// view.
		case POINTS:
			tableName = "TB_POINTS";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "issueDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case POINTS_ID:
			tableName = "TB_POINTS";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "issueDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case 105 :
			bRaw = true;
			break;
		case POINTS_VIEW:
			tableName = "points_view";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "issueDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case POINTS_VIEW_ID:
			tableName = "points_view";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "issueDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
			
		case SEARCH:
			// No table is set for search suggestions; the query below fails and null is returned
			break;
		// Unlike the write methods, an unknown URI here yields a null cursor instead of an
		// exception.
		default:
			return null;
		}

		// Obtained only after the switch, so unmatched URIs return before the database is touched.
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		Cursor c = null;
		// Grouping and HAVING are never used, so both stay null for every table query.
		String groupBy = null;
		String having = null;
		
		try {
			// A table query passes projection and defaultOrder through; the raw path ignores both
			// and uses only selection and selectionArgs.
			if (!bRaw) {
				c = db.query(tableName, projection, selection, selectionArgs, groupBy, having, defaultOrder);
			} else {
				c = db.rawQuery(selection, selectionArgs);
			}
		} catch (SQLException e) {
			Log.e(TAG, "Error in Query  Error Message : " + e.getMessage());
			return null;
		}

		// Registers the cursor on the request URI so that notifyChange calls on that URI from
		// insert, delete and update reach its observers.
		c.setNotificationUri(getContext().getContentResolver(), uri);

		return c;
	}

	/**
	 * Supports only collection URIs for the writable tables. Each branch fills default columns,
	 * inserts the row and, on success, returns the row's URI built from the record class's
	 * CONTENT_URI rather than from the request URI.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		// db.insert returns -1 on failure, and an exception leaves this at 0, so the rowId > 0
		// test below treats both as "no row" and leaves rUri null.
		long rowId = 0;
		ContentValues values;

		if (initialValues != null) {
			// Works on a copy so the defaults added below do not appear in the caller's
			// ContentValues.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		Uri rUri = null;

		// Read once so every default timestamp in one insert shares the same millisecond value;
		// the Calendar round trip yields the same millis as System.currentTimeMillis().
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis()));
		long newTime = calendar.getTimeInMillis();
		
		switch (URI_MATCHER.match(uri)) {
		// Missing timestamps are set to now, and missing text columns get the platform's localized
		// "untitled" string from android.R.string.untitled.
		case HEADOFFICE:

			if (values.containsKey("createdDate") == false) {
				values.put("createdDate", newTime);
			}

			if (values.containsKey("modifiedDate") == false) {
				values.put("modifiedDate", newTime);
			}

			if (values.containsKey("franchiseName") == false) {
				values.put("franchiseName", Resources
						.getSystem().getString(android.R.string.untitled));
			}
			if (values.containsKey("contactNumber") == false) {
				values.put("contactNumber", Resources
						.getSystem().getString(android.R.string.untitled));
			}
			if (values.containsKey("homepage") == false) {
				values.put("homepage", Resources
						.getSystem().getString(android.R.string.untitled));
			}

			try {
				// The second argument is SQLite's null-column hack, used only when values is
				// empty; since every branch adds createdDate when missing, values is never empty
				// here.
				rowId = db.insert("TB_FRANCHISE_MASTER",
						"franchiseName", values);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Insert  Error Message : " + e.getMessage());
			}

			if (rowId > 0) {
				// Observers are notified only when a row was created, and only on the request URI,
				// not on the returned row URI.
				rUri = ContentUris.withAppendedId(FranchiseRecord.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		// Receipts receive only a default createdDate; all other columns are whatever the caller
		// supplied.
		case RECEIPT:

			if (values.containsKey("createdDate") == false) {
				values.put("createdDate", newTime);
			}

			try {
				rowId = db.insert("TB_RECEIPT_MASTER", "storeId", values);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Insert  Error Message : " + e.getMessage());
			}

			if (rowId > 0) {
				rUri = ContentUris.withAppendedId(ReceiptRecord.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
			}

			break;
		case CATEGORY:

			if (values.containsKey("createdDate") == false) {
				values.put("createdDate", newTime);
			}

			try {
				rowId = db.insert("TB_CATEGORIES", "_id", values);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Insert  Error Message : " + e.getMessage());
			}

			if (rowId > 0) {
				rUri = ContentUris.withAppendedId(CategoryRecord.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		// Mirrors the franchise defaults, but the home page key is spelled "homePage" here and
		// "homepage" in the franchise branch, so each table expects its own spelling.
		case BRANCH:

			if (values.containsKey("createdDate") == false) {
				values.put("createdDate", newTime);
			}

			if (values.containsKey("modifiedDate") == false) {
				values.put("modifiedDate", newTime);
			}

			if (values.containsKey("storeName") == false) {
				values.put("storeName", Resources
						.getSystem().getString(android.R.string.untitled));
			}
			if (values.containsKey("contactNumber") == false) {
				values.put("contactNumber", Resources
						.getSystem().getString(android.R.string.untitled));
			}
			if (values.containsKey("homePage") == false) {
				values.put("homePage", Resources
						.getSystem().getString(android.R.string.untitled));
			}	

			try {
				rowId = db.insert("TB_STORE_MASTER",
						"storeName", values);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Insert  Error Message : " + e.getMessage());
			}
			if (rowId > 0) {
				rUri = ContentUris.withAppendedId(StoreRecord.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
			}

			break;
		case STAMPS:

			if (values.containsKey("createdDate") == false) {
				values.put("createdDate", newTime);
			}

			try {
				rowId = db.insert("TB_STAMP_MASTER",
						"stampId", values);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Insert  Error Message : " + e.getMessage());
			}
			if (rowId > 0) {
				rUri = ContentUris.withAppendedId(StampRecord.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
			}

			break;
		// issueDate defaults to the row's createdDate, which may be caller-supplied. For example,
		// with neither key given, both columns get the same newTime.
		case EVENTS:

			if (values.containsKey("createdDate") == false) {
				values.put("createdDate", newTime);
			}
			
			if (values.containsKey("issueDate") == false) {
				values.put("issueDate", values.getAsLong("createdDate"));
			}

			try {
				rowId = db.insert("TB_EVENTS",
						"_id", values);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Insert  Error Message : " + e.getMessage());
			}

			if (rowId > 0) {
				rUri = ContentUris.withAppendedId(EventRecord.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
			}

			break;
		case MEMBERS:

			if (values.containsKey("createdDate") == false) {
				values.put("createdDate", newTime);
			}

			try {
				rowId = db.insert("TB_MEMBERS", "_id", values);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Insert  Error Message : " + e.getMessage());
			}

			if (rowId > 0) {
				rUri = ContentUris.withAppendedId(MemberRecord.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;			
		// readFlag is always overwritten with "N", even if the caller passed a value, so every new
		// point row starts unread.
		case POINTS:
			if (values.containsKey("createdDate") == false) {
				values.put("createdDate", newTime);
			}
			
			values.put("readFlag", "N");

			try {
				rowId = db.insert("TB_POINTS", "_id", values);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Insert  Error Message : " + e.getMessage());
			}

			if (rowId > 0) {
				rUri = ContentUris.withAppendedId(MemberPoint.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;			
		case RECEIPT_ITEM:
			if (values.containsKey("createdDate") == false) {
				values.put("createdDate", newTime);
			}

			try {
				rowId = db.insert("TB_RECEIPT_ITEM", "receiptId", values);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Insert  Error Message : " + e.getMessage());
			}

			if (rowId > 0) {
				rUri = ContentUris.withAppendedId(ReceiptItem.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;								
		// Reached for _ID, view, raw and search URIs as well as unknown ones; the database is
		// closed before the exception is thrown.
		default:
			if (db != null)
				db.close();
			throw new IllegalArgumentException("Unknown CONTENT_URI " + uri);
		}

		// The database stays open: cursors from query share it.
		return rUri;
	}

	/**
	 * Deletes from the matched table and returns the row count, or 0 if SQLite threw. Observers of
	 * the URI are notified on every matched path, even when nothing was deleted.
	 */
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		int count = 0;

		switch (URI_MATCHER.match(uri)) {
		// A null where deletes every row in the table, which is standard SQLiteDatabase.delete
		// behaviour.
		case HEADOFFICE:
			try {
				count = db.delete("TB_FRANCHISE_MASTER", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case HEADOFFICE_ID:
			// The path id is concatenated into the clause, and the matcher's "#" pattern only lets
			// an all-digit segment reach here. The caller's where is ANDed in parentheses, and its
			// whereArgs still bind to its own placeholders. For example, id 5 with where
			// "franchiseName=?" becomes "_id=5 AND (franchiseName=?)".
			String vendorID = uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_FRANCHISE_MASTER", "_id" + "=" + vendorID
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}			
			break;
		case RECEIPT:
			try {
				count = db.delete("TB_RECEIPT_MASTER", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case RECEIPT_ID:
			String receiptId = uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_RECEIPT_MASTER", "_id" + "=" + receiptId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}			
			break;
		case CATEGORY:
			try {
				count = db.delete("TB_CATEGORIES", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case CATEGORY_ID:
			String categoryId = uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_CATEGORIES", "_id" + "=" + categoryId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		// Store rows are removed the same way; rows in other tables that reference them are not
		// touched by this method.
		case BRANCH:			
			try {
				count = db.delete("TB_STORE_MASTER", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case BRANCH_ID:
			String branchId = uri.getPathSegments().get(1);		
			try {
				count = db.delete("TB_STORE_MASTER", "_id" + "=" + branchId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case STAMPS:
			try {
				count = db.delete("TB_STAMP_MASTER", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case STAMPS_ID:
			// Declared in this case but in scope for the later cases of the switch, which only
			// assign it; in Java this compiles only while this case stays above those uses.
			String segment = uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_STAMP_MASTER", "_id" + "=" + segment
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}			
			break;
		case EVENTS:
			try {
				count = db.delete("TB_EVENTS", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case EVENTS_ID:
			segment = uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_EVENTS", "_id" + "=" + segment
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}			
			break;
		case MEMBERS:

			try {
				count = db.delete("TB_MEMBERS", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}

			break;
		case MEMBERS_ID:
			segment = uri.getPathSegments().get(1); 
			try {
				count = db.delete("TB_MEMBERS", "_id" + "=" + segment
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}

			break;
		case POINTS:
			try {
				count = db.delete("TB_POINTS", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case POINTS_ID:
			segment = uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_POINTS", "_id" + "=" + segment
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}			
			break;
		case RECEIPT_ITEM:
			try {
				count = db.delete("TB_RECEIPT_ITEM", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case RECEIPT_ITEM_ID:
			segment = uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_RECEIPT_ITEM", "_id" + "=" + segment
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}			
			break;
		default:
			if (db != null)
				db.close();
			throw new IllegalArgumentException("Unknown CONTENT_URI " + uri);
		}
		
		// Runs after any matched branch, including a caught exception, so observers may be told of
		// a change that did not happen.
		getContext().getContentResolver().notifyChange(uri, null);

		// The database stays open: cursors from query share it.
		return count;
	}

	/**
	 * Updates rows in the matched table and always stamps modifiedDate with the current time. It
	 * returns the affected row count, or 0 if SQLite threw, then notifies observers of the request
	 * URI.
	 */
	@Override
	public int update(Uri uri, ContentValues initialValues, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		int count = 0;

		ContentValues values;
		if (initialValues != null) {
			// The copy keeps the forced modifiedDate out of the caller's ContentValues.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		// One timestamp per call, so all rows changed by a single collection update get the same
		// modifiedDate.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis()));
		long newTime = calendar.getTimeInMillis();

		switch (URI_MATCHER.match(uri)) {
		case STAMPS:
			// Overwrites any modifiedDate the caller supplied, so callers cannot set this column
			// through update.
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_STAMP_MASTER", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		// The numeric id is spliced into the clause as in delete, with the caller's where ANDed in
		// parentheses. For example, .../TB_STAMP_MASTER/3 with a null where updates "_id=3".
		case STAMPS_ID:
			String couponId = uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_STAMP_MASTER", values, "_id" + "=" + couponId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case POINTS:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_POINTS", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case POINTS_ID:
			// Like segment in delete, this local is declared here and reused by later cases, so
			// this case must stay ahead of them.
			String id = uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_POINTS", values, "_id" + "=" + id
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case MEMBERS:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_MEMBERS", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case MEMBERS_ID:
			id = uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_MEMBERS", values, "_id" + "=" + id
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case CATEGORY:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_CATEGORIES", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case CATEGORY_ID:
			id = uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_CATEGORIES", values, "_id" + "=" + id
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case RECEIPT:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_RECEIPT_MASTER", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case RECEIPT_ID:
			String noteId = uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_RECEIPT_MASTER", values, "_id" + "=" + noteId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case EVENTS:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_EVENTS", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case EVENTS_ID:
			id = uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_EVENTS", values, "_id" + "=" + id
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case RECEIPT_ITEM:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_RECEIPT_ITEM", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case RECEIPT_ITEM_ID:
			id = uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_RECEIPT_ITEM", values, "_id" + "=" + id
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		
		// A franchiseId query parameter discards the caller's where and whereArgs, so
		// ...TB_FRANCHISE_MASTER?franchiseId=7 updates only rows with that franchiseId.
		case HEADOFFICE:
			values.put("modifiedDate", newTime);
			if (uri.getQueryParameter("franchiseId") != null) {
				where = "franchiseId=?";
				whereArgs = new String[] { uri.getQueryParameter("franchiseId") };
			}
			try {
				count = db.update("TB_FRANCHISE_MASTER", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case HEADOFFICE_ID:
			String vendorId = uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_FRANCHISE_MASTER", values, "_id" + "=" + vendorId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}			
			break;
		case BRANCH:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_STORE_MASTER", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case BRANCH_ID:
			String branchId = uri.getPathSegments().get(1);
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_STORE_MASTER", values, "_id" + "=" + branchId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}			
			break;
		default:
			// View, raw, search and unknown URIs close the database and throw, so none of them can
			// be updated through this provider.
			if (db != null)
				db.close();
			throw new IllegalArgumentException("Unknown CONTENT_URI " + uri);
		}

		// Sent even when count is 0 or the update threw, mirroring delete.
		getContext().getContentResolver().notifyChange(uri, null);

		// The database stays open: cursors from query share it.
		return count;
	}

}
