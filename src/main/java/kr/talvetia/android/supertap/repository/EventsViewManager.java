/*
 * Read-only queries return lists of EventView rows, each carrying event fields alongside franchise
 * and store names. One getEventList overload lists every row; the other filters on one column
 * equal to one value and may override the sort. Both default to issueDate descending, build rows
 * through readCursour, and close the cursor without catching query exceptions.
 */
package kr.talvetia.android.supertap.repository;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kr.talvetia.android.supertap.model.view.EventView;
import kr.talvetia.android.supertap.utility.DateUtil;

public class EventsViewManager extends EventView {
	final String TAG = getClass().getSimpleName();
	/**
	 * These names must exist in the view at CONTENT_URI, because readCursour looks each one up
	 * with getColumnIndexOrThrow.
	 */
	final String[] projection = { "_id", "franchiseId", "franchiseName", "storeId",
			"storeName", "title", "type", "callback", "url", "issueDate", "expiryDate" };

	Context context;
	ContentResolver resolver;
	
	public EventsViewManager() {
	}

	/**
	 * @param context
	 */
	public EventsViewManager(Context context) {
		super();
		this.context = context;
		this.resolver = this.context.getContentResolver();
	}
	
	/**
	 * @return
	 */
	public List<EventView> getEventList() {
		List<EventView> list = new ArrayList<EventView>();
		Cursor cursor = null;
		String sortOrder = "issueDate DESC";

		// Neither list query catches exceptions.
		cursor = resolver.query(CONTENT_URI, projection, null, null, sortOrder);
		// moveToNext from before-first reaches the first row; the loop stops at isAfterLast.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			while (!cursor.isAfterLast()) {
				list.add(readCursour(cursor));
				cursor.moveToNext();
			}
		}
		if (cursor != null) cursor.close();
		return list;
	}

	/**
	 * @param sConditionColumn
	 * @param sConditionValue
	 * @param sSort
	 * @return
	 */
	public List<EventView> getEventList(String sConditionColumn, String sConditionValue, String sSort) {
		// Lists the events whose sConditionColumn equals sConditionValue.
		StringBuffer selectionBW = new StringBuffer();
		List<String> selectionValuesBW = new ArrayList<String>();
		// Only the value is bound; the column name becomes part of the selection text, so it must
		// be a column the view has. For example, ("franchiseId", "F1", null) gives "franchiseId=?"
		// with argument "F1".
		selectionBW.append(sConditionColumn).append("=?");
		selectionValuesBW.add(sConditionValue);
		String sortOrder = "issueDate DESC";
		// Only null selects the default; an empty string is passed to the query as given.
		if(sSort != null) {
			sortOrder = sSort;
		}

		// The array is sized to the list, which always holds exactly the one condition value.
		String[] selectionArgs = new String[selectionValuesBW.size()];
		selectionArgs = selectionValuesBW.toArray(selectionArgs);

		List<EventView> list = new ArrayList<EventView>();
		Cursor cursor = null;
		cursor = resolver.query(CONTENT_URI, projection, selectionBW.toString(), selectionArgs, sortOrder);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			while (!cursor.isAfterLast()) {
				list.add(readCursour(cursor));
				cursor.moveToNext();
			}
		}
		if (cursor != null) cursor.close();
		return list;
	}

    /**
     * Logs and returns a partly filled EventView when a column is missing or a number fails to
     * parse; the two dates go through DateUtil.convertDate.
     */
    EventView readCursour(Cursor cursor) {
        EventView event = new EventView();
		DateUtil Util = new DateUtil();

        try {
			event.setEventId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
			event.setFranchiseId(cursor.getString(cursor.getColumnIndexOrThrow("franchiseId")));
			event.setFranchiseName(cursor.getString(cursor.getColumnIndexOrThrow("franchiseName")));
			event.setStoreId(cursor.getString(cursor.getColumnIndexOrThrow("storeId")));
			event.setStoreName(cursor.getString(cursor.getColumnIndexOrThrow("storeName")));
			event.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			event.setEventType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
			event.setCallback(cursor.getString(cursor.getColumnIndexOrThrow("callback")));
			event.setURL(cursor.getString(cursor.getColumnIndexOrThrow("url")));
			event.setIssueDate(Util.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("issueDate"))));
			event.setExpireDate(Util.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("expiryDate"))));
        } catch(NumberFormatException e) {
            Log.e(TAG, "NumberFormatException in EventView(cursor) " + e.getMessage());
        } catch(IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException in EventView(cursor) " + e.getMessage());
        }

		return event;
    }

}
