/*
 * Inserts, updates, deletes and reads single event rows through the ContentResolver.
 * setContentValues maps an EventRecord to columns, converting dates with DateUtil, and readCursor
 * maps a row back, turning stored long dates into date values. addEvent also asks FranchiseManager
 * to update the event count for the event's franchise after a successful insert. Write failures
 * are logged and returned as -1 or false, while getEventDetail lets query exceptions through.
 */
package kr.talvetia.android.supertap.repository;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import kr.talvetia.android.supertap.model.internal.EventRecord;
import kr.talvetia.android.supertap.utility.DateUtil;

/**
 * 이벤트 테이블을 조작하기 위한 메소드를 가지고 있다.
 *
 */
class EventsManager extends EventRecord {
	final String TAG = getClass().getSimpleName();
	/**
	 * Includes createdDate and modifiedDate, which readCursor reads but setContentValues never
	 * writes.
	 */
	final String[] PROJECTIONS = { "_id", "franchiseId", "storeId", "title", "contents", "memo", "type",
						   "callback", "url", "expiryDate", "issueDate", "createdDate", "modifiedDate" };

	Context context;
	ContentResolver resolver;
	
	public EventsManager() {
	}
	
	/**
	 * @param context
	 */
	public EventsManager(Context context) {
		super();
		this.context = context;
		this.resolver = this.context.getContentResolver();
	}
	
	
	/**
	 * eventList에서 하나의 이벤트삭제
	 *
	 * @return 성공유무
	 */
	public boolean deleteEvent(long id) {
		boolean result = false;
		int deletes = 0;
		Uri uri = ContentUris.withAppendedId(CONTENT_URI, id);
		
		try {
			deletes = resolver.delete(uri, null, null);
		} catch (Exception e) {
			Log.d(TAG, "Event Delete Error : EventID:(" + String.valueOf(id) + ")\n" + e.getMessage());
		}
		// True only when exactly one row was removed; an exception leaves deletes at 0, giving
		// false.
		result = (deletes == 1) ? true : false;

		return result;
	}

	/**
	 * @param event
	 * @return
	 */
	public long addEvent(EventRecord event) {
		long longId = -1;
		Uri result = null;
		String strId = "";
		// Taken before the insert so the franchise count can be updated afterwards with the same
		// id.
		String hid = event.getFranchiseId();
		ContentValues values = setContentValues(event);
		
		try {
			result =resolver.insert(CONTENT_URI, values);
			// Uses the second path segment as the new id: for a returned path "/events/12" the
			// segments are "events" and "12", giving "12". A null uri or a shorter path throws
			// here and is caught, returning -1.
			strId = result.getPathSegments().get(1);
			// An empty id segment returns -1 before the franchise count is touched.
			if (0 >= strId.length()) {
				return -1;
			}
		} catch (Exception e) {
			Log.d(TAG, "Event addEvent\n" +  e.getMessage());
			return -1;
		}
		// Runs only after a successful insert and outside the try, so exceptions from the count
		// update reach the caller.
		FranchiseManager fpm = new FranchiseManager(this.context);
		fpm.updateEventCount(hid);
		// parseLong is also outside the try; a non-numeric segment throws after the count update
		// has already run.
		longId = Long.parseLong(strId);
		
		return longId;
	}
	
	/**
	 * @param event
	 * @return
	 */
	public boolean updateEvent(EventRecord event) {
		long id = event.getEventId();
		ContentValues values = setContentValues(event);
		boolean isSuccess = false;	
		// Starting at -1 means a caught exception yields false rather than matching a row count.
		int updates = -1;
		Uri uri = ContentUris.withAppendedId(CONTENT_URI, id);
		
		try {
			updates = resolver.update(uri, values, null, null);
		} catch (Exception e) {
			Log.d(TAG, "Event Update Error : EventID:(" + String.valueOf(id) + ")\n" + e.getMessage());
		}
		isSuccess = (updates == 1) ? true : false;

		return isSuccess;
	}

	/**
	 * @param id
	 * @return
	 */
	public EventRecord getEventDetail(long id) {
		Cursor cursor = null;
		Uri uri = null;
		String sortOrder = "createdDate DESC";
		EventRecord item = null;
		
		uri = ContentUris.withAppendedId(CONTENT_URI, id);
		try {
			// There is no catch: a query exception propagates, but the finally still closes any
			// cursor. Only the first row is read.
			cursor = resolver.query(uri, PROJECTIONS, null, null, sortOrder);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					item = readCursor(cursor);
				}
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		
		return item;
	}

	/**
	 * @param event
	 * @return
	 */
	ContentValues setContentValues(EventRecord event) {
		DateUtil Util = new DateUtil();
		ContentValues values = new ContentValues();

		values.put("franchiseId", event.getFranchiseId());
		values.put("storeId",  event.getStoreId());
		values.put("title", event.getTitle());
		values.put("contents", event.getContents());
		values.put("memo", event.getMemo());
		values.put("type", event.getEventType());
		values.put("callback", event.getCallback());
		// The expiry date is always written, converted by DateUtil, so getExpireDate must return
		// something convertDate accepts.
		values.put("expiryDate", Util.convertDate(event.getExpireDate()));
		values.put("url", event.getUrl());
		// A null issue date is left out of the values rather than written as null, so the insert
		// or update does not set that column.
		if (event.getIssueDate() != null) {
			values.put("issueDate", Util.convertDate(event.getIssueDate()));
		}
		
		return values;
	}
	
    /**
     * @param cursor
     * @return
     */
    EventRecord readCursor(Cursor cursor){
    	// Any NumberFormatException or missing-column IllegalArgumentException is logged and a
    	// partly filled record is returned.
    	EventRecord item = new EventRecord();
    	DateUtil Util = new DateUtil();
    	
		try {			    		
			item.setEventId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
			item.setFranchiseId(cursor.getString(cursor.getColumnIndexOrThrow("franchiseId")));
			item.setStoreId(cursor.getString(cursor.getColumnIndexOrThrow("storeId")));
			item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			item.setEventType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
			item.setContents(cursor.getString(cursor.getColumnIndexOrThrow("contents")));
			item.setMemo(cursor.getString(cursor.getColumnIndexOrThrow("memo")));
			item.setCallback(cursor.getString(cursor.getColumnIndexOrThrow("callback")));
			item.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
			// Dates are stored as long values and turned back into date objects by
			// DateUtil.convertDate.
			item.setIssueDate(Util.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("issueDate"))));
			item.setExpireDate(Util.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("expiryDate"))));
			item.setCreatedDate(Util.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("createdDate"))));
			item.setModifiedDate(Util.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("modifiedDate"))));
		} catch(NumberFormatException e) {
			Log.e(TAG, "fromCursor Error " + e.getMessage());			
		} catch(IllegalArgumentException e) {
			Log.e(TAG, "fromCursor Error " + e.getMessage());			
		}
		
		return item;
	}


}
