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

public class ReceiptBookProvider extends ContentProvider implements
		ReceiptBookProviderProperties {

	final String TAG = this.getClass().getSimpleName();

	private DatabaseHelper mOpenHelper;

	private static final UriMatcher URI_MATCHER;

	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_RECEIPT_MASTER", 1);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_RECEIPT_MASTER/#", 2);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_RECEIPT_MASTER/RAW", 101);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "RECEIPTS_VIEW", 3);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "RECEIPTS_VIEW/#", 4);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_RECEIPT_ITEM", 81);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_RECEIPT_ITEM/#", 82);
		
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_FRANCHISE_MASTER", 11);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_FRANCHISE_MASTER/#", 12);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_STORE_MASTER", 21);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_STORE_MASTER/#", 22);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_STORE_MASTER/RAW", 106);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "search_suggest_query", 100);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "search_suggest_query/*",
				100);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_STAMP_MASTER", 31);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_STAMP_MASTER/#", 32);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "stamps_view", 33);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "stamps_view/#", 34);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_STAMP_MASTER/RAW", 102);
		
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_EVENTS", 41);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_EVENTS/#", 42);
		
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "EVENTS_VIEW", 43);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "EVENTS_VIEW/#", 44);		
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_EVENTS/RAW", 103);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_CATEGORIES", 51);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_CATEGORIES/#", 52);
		
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_MEMBERS", 61);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_MEMBERS/#", 62);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_MEMBERS/RAW", 104);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "members_view", 63);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "members_view/#", 64);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_POINTS", 71);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_POINTS/#", 72);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "TB_POINTS/RAW", 105);

		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "points_view", 73);
		URI_MATCHER.addURI("kr.talvetia.android.supertap.provider.ReceiptBooks", "points_view/#", 74);		
		
	}
	

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}
	

	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_RECEIPT_MASTER";
			break;
		case 2:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_RECEIPT_MASTER";
			break;
		case 3:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.RECEIPTS_VIEW";
			break;
		case 4:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.RECEIPTS_VIEW";
			break;
		case 11:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_FRANCHISE_MASTER";
			break;
		case 12:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_FRANCHISE_MASTER";
			break;
		case 21:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STORE_MASTER";
			break;
		case 22:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STORE_MASTER";
			break;
		case 31:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STAMP_MASTER";
			break;
		case 32:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_STAMP_MASTER";
			break;
		case 33:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.stamps_view";
			break;
		case 34:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.stamps_view";
			break;
		case 41:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_EVENTS";
			break;
		case 42:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_EVENTS";
			break;
		case 43:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.EVENTS_VIEW";
			break;
		case 44:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.EVENTS_VIEW";
			break;
		case 51:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_CATEGORIES";
			break;
		case 52:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_CATEGORIES";
			break;
		case 61:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_MEMBERS";
			break;
		case 62:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_MEMBERS";
			break;
		case 63:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.members_view";
			break;
		case 64:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.members_view";
			break;
		case 71:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_POINTS";
			break;
		case 72:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_POINTS";
			break;
		case 73:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.points_view";
			break;
		case 74:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.points_view";
			break;
		case 81:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_RECEIPT_ITEM";
			break;
		case 82:
			type = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_RECEIPT_ITEM";
			break;			
		default:
			throw new IllegalArgumentException("Unknown CONTENT_URI " + uri);
		}
		return type;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selectString,
			String[] selectionArg, String sortOrder)
	{
		
		String defaultOrder = null;
		boolean bRaw = false;
		String tableName = "";
		String selection = selectString;
		String[] selectionArgs = selectionArg;
		
		StringBuffer sb = new StringBuffer();

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		
		switch (URI_MATCHER.match(uri)) {
		case 1:
			tableName = "TB_RECEIPT_MASTER";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case 101 :
			bRaw = true;
			break;
		case 2:
			tableName = "TB_RECEIPT_MASTER";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case 3:
			tableName = "RECEIPTS_VIEW";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case 4:
			tableName = "RECEIPTS_VIEW";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case 81:
			tableName = "TB_RECEIPT_ITEM";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "name";
			else
				defaultOrder = sortOrder;
			break;
		case 82:
			tableName = "TB_RECEIPT_ITEM";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };			
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "name";
			else
				defaultOrder = sortOrder;
			break;				
		case 11:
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
		case 12:
			tableName = "TB_FRANCHISE_MASTER";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "franchiseName";
			else
				defaultOrder = sortOrder;
			break;
		case 21:
			tableName = "TB_STORE_MASTER";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "TB_STORE_MASTER" + "." + "storeName";
			else
				defaultOrder = sortOrder;
			break;
		case 22:
			tableName = "TB_STORE_MASTER";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "TB_STORE_MASTER" + "." + "storeName";
			else
				defaultOrder = sortOrder;
			break;
		case 106 :
			bRaw = true;
			break;
		case 31:
			tableName = "TB_STAMP_MASTER";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate";
			else
				defaultOrder = sortOrder;
			break;
		case 32:
			tableName = "TB_STAMP_MASTER";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate";
			else
				defaultOrder = sortOrder;
			break;
		case 33:
			tableName = "stamps_view";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "franchiseName";
			else
				defaultOrder = sortOrder;
			break;
		case 34:
			tableName = "stamps_view";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "franchiseName";
			else
				defaultOrder = sortOrder;
			break;
		case 102 :
			bRaw = true;
			break;
		case 41:
			tableName = "TB_EVENTS";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "createdDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case 42:
			tableName = "TB_EVENTS";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			break;
		case 43:
			tableName = "EVENTS_VIEW";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "issueDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case 44:
			tableName = "EVENTS_VIEW";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			break;
		case 103 :
			bRaw = true;
			break;
		case 51:
			tableName = "TB_CATEGORIES";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "name";
			else
				defaultOrder = sortOrder;
			break;
		case 52:
			tableName = "TB_CATEGORIES";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "name";
			else
				defaultOrder = sortOrder;
			break;
		case 61:
			tableName = "TB_MEMBERS";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "cardName" + " ASC";
			else
				defaultOrder = sortOrder;
			break;
		case 62:
			tableName = "TB_MEMBERS";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "cardName" + " ASC";
			else
				defaultOrder = sortOrder;
			break;
		case 104 :
			bRaw = true;
			break;
		case 63:
			tableName = "members_view";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "cardName" + " ASC";
			else
				defaultOrder = sortOrder;
			break;
		case 64:
			tableName = "members_view";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "cardName" + " ASC";
			else
				defaultOrder = sortOrder;
			break;			
		case 71:
			tableName = "TB_POINTS";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "issueDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case 72:
			tableName = "TB_POINTS";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "issueDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case 105 :
			bRaw = true;
			break;
		case 73:
			tableName = "points_view";
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "issueDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
		case 74:
			tableName = "points_view";
			sb = new StringBuffer();
			sb.append("_id").append("=?");
			selection = sb.toString();
			selectionArgs = new String[] { String.valueOf(uri.getPathSegments().get(1)) };
			if (TextUtils.isEmpty(sortOrder))
				defaultOrder = "issueDate" + " DESC";
			else
				defaultOrder = sortOrder;
			break;
			
		case 100:
			// No table is set for search suggestions; the query below fails and null is returned
			break;
		default:
			return null;
		}

		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		Cursor c = null;
		String groupBy = null;
		String having = null;
		
		try {
			if (!bRaw) {
				c = db.query(tableName, projection, selection, selectionArgs, groupBy, having, defaultOrder);
			} else {
				c = db.rawQuery(selection, selectionArgs);
			}
		} catch (SQLException e) {
			Log.e(TAG, "Error in Query  Error Message : " + e.getMessage());
			return null;
		}

		c.setNotificationUri(getContext().getContentResolver(), uri);

		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		long rowId = 0;
		ContentValues values;

		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		Uri rUri = null;

		Calendar o = Calendar.getInstance();
		o.setTime(new Date(System.currentTimeMillis()));
		long newTime = o.getTimeInMillis();
		
		switch (URI_MATCHER.match(uri)) {
		case 11:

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
				rowId = db.insert("TB_FRANCHISE_MASTER",
						"franchiseName", values);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Insert  Error Message : " + e.getMessage());
			}

			if (rowId > 0) {
				rUri = ContentUris.withAppendedId(FranchiseRecord.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		case 1:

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
		case 51:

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
		case 21:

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
		case 31:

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
		case 41:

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
		case 61:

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
		case 71:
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
		case 81:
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
		default:
			if (db != null)
				db.close();
			throw new IllegalArgumentException("Unknown CONTENT_URI " + uri);
		}

		// The database stays open: cursors from query share it.
		return rUri;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		int count = 0;

		switch (URI_MATCHER.match(uri)) {
		case 11:
			try {
				count = db.delete("TB_FRANCHISE_MASTER", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case 12:
			String vendorID = (String) uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_FRANCHISE_MASTER", "_id" + "=" + vendorID
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}			
			break;
		case 1:
			try {
				count = db.delete("TB_RECEIPT_MASTER", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case 2:
			String receiptId = (String) uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_RECEIPT_MASTER", "_id" + "=" + receiptId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}			
			break;
		case 51:
			try {
				count = db.delete("TB_CATEGORIES", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case 52:
			String categoryId = (String) uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_CATEGORIES", "_id" + "=" + categoryId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case 21:			
			try {
				count = db.delete("TB_STORE_MASTER", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case 22:
			String branchId = (String) uri.getPathSegments().get(1);		
			try {
				count = db.delete("TB_STORE_MASTER", "_id" + "=" + branchId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case 31:
			try {
				count = db.delete("TB_STAMP_MASTER", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case 32:
			String segment = (String) uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_STAMP_MASTER", "_id" + "=" + segment
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}			
			break;
		case 41:
			try {
				count = db.delete("TB_EVENTS", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case 42:
			segment = (String) uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_EVENTS", "_id" + "=" + segment
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}			
			break;
		case 61:

			try {
				count = db.delete("TB_MEMBERS", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}

			break;
		case 62:
			segment = (String) uri.getPathSegments().get(1); 
			try {
				count = db.delete("TB_MEMBERS", "_id" + "=" + segment
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}

			break;
		case 71:
			try {
				count = db.delete("TB_POINTS", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case 72:
			segment = (String) uri.getPathSegments().get(1);
			try {
				count = db.delete("TB_POINTS", "_id" + "=" + segment
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}			
			break;
		case 81:
			try {
				count = db.delete("TB_RECEIPT_ITEM", where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Delete  Error Message : " + e.getMessage());
			}
			break;
		case 82:
			segment = (String) uri.getPathSegments().get(1);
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
		
		getContext().getContentResolver().notifyChange(uri, null);

		// The database stays open: cursors from query share it.
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues initialValues, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		int count = 0;

		ContentValues values;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		Calendar o = Calendar.getInstance();
		o.setTime(new Date(System.currentTimeMillis()));
		long newTime = o.getTimeInMillis();

		switch (URI_MATCHER.match(uri)) {
		case 31:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_STAMP_MASTER", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 32:
			String couponId = (String) uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_STAMP_MASTER", values, "_id" + "=" + couponId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 71:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_POINTS", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 72:
			String id = (String) uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_POINTS", values, "_id" + "=" + id
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 61:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_MEMBERS", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 62:
			id = (String) uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_MEMBERS", values, "_id" + "=" + id
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 51:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_CATEGORIES", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 52:
			id = (String) uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_CATEGORIES", values, "_id" + "=" + id
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 1:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_RECEIPT_MASTER", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 2:
			String noteId = (String) uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_RECEIPT_MASTER", values, "_id" + "=" + noteId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 41:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_EVENTS", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 42:
			id = (String) uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_EVENTS", values, "_id" + "=" + id
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 81:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_RECEIPT_ITEM", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 82:
			id = (String) uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_RECEIPT_ITEM", values, "_id" + "=" + id
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		
		case 11:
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
		case 12:
			String vendorId = (String) uri.getPathSegments().get(1); 
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_FRANCHISE_MASTER", values, "_id" + "=" + vendorId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}			
			break;
		case 21:
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_STORE_MASTER", values, where, whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}
			break;
		case 22:
			String branchId = (String) uri.getPathSegments().get(1);
			values.put("modifiedDate", newTime);
			try {
				count = db.update("TB_STORE_MASTER", values, "_id" + "=" + branchId
						+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			} catch (SQLiteException e) {
				Log.e(TAG, "Error in Update  Error Message : " + e.getMessage());
			}			
			break;
		default:
			if (db != null)
				db.close();
			throw new IllegalArgumentException("Unknown CONTENT_URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);

		// The database stays open: cursors from query share it.
		return count;
	}

}
