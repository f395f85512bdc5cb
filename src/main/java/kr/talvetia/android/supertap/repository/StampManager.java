/*
 * Stores stamp cards, records with a needed count and a reserved count of stamps added, through a
 * ContentResolver at the inherited CONTENT_URI. addStamp is the insert-or-update path: an id of -1
 * inserts, any other id updates, and the row is then read back through findStamp and readCursor.
 * getOrInsertStamp and stampingCard build on it to reuse an open card or start new ones as cards
 * fill. deleteStamp also adjusts franchise and store points. Only the Context constructor sets the
 * resolver that these calls need.
 */
package kr.talvetia.android.supertap.repository;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kr.talvetia.android.supertap.model.internal.StampRecord;
import kr.talvetia.android.supertap.utility.DateUtil;

public class StampManager extends StampRecord {
	final String TAG = this.getClass().getSimpleName();
	
	DateUtil utils = new DateUtil();
	
	final String[] PROJECTIONS = {
			"_id",
            "franchiseId",
            "storeId",
            "name",
            "reserved",
            "needed",
            "description",
            "expiryDate",
            "status",
            "createdDate",
            "modifiedDate",
	};
	
	// Member variables
	Context context;
	ContentResolver resolver;
	
	public StampManager() {
		
	}
	public StampManager(Context context){
		this.context = context;
		this.resolver = context.getContentResolver();
	}
	
	public StampRecord addStamp(StampRecord stamp) {
		final ContentValues values = new ContentValues();
		long stampId = stamp.getStampId();
		final Calendar cal = Calendar.getInstance();
		// The expiry date is stored as epoch milliseconds taken from this calendar; status is not
		// among the values written.
		cal.setTime(stamp.getExpiryDate());
		
		StampRecord record = null;
            values.put("franchiseId", stamp.getFranchiseId());
            values.put("storeId", stamp.getStoreId());
            values.put("name", stamp.getName());
            values.put("reserved", stamp.getReserved());
            values.put("needed", stamp.getNeeded());
            values.put("description", stamp.getDescription());
            values.put("expiryDate", cal.getTimeInMillis());
		// An id of -1 marks a new card, and the URI the insert returns is read back; otherwise the
		// update must change a row, or null is returned.
		if(stampId == -1){
			Uri uri = insertStamp(values);
			record = this.findStamp(uri);
		} else {
			boolean isSuccess = this.updateStamp(stampId, values);
			if(isSuccess){
				record = this.findStamp(stampId);
			}
		}
		return record;
	}

	private Uri insertStamp(final ContentValues values) {
		Uri uri = null;
		try {
			uri = resolver.insert(CONTENT_URI, values);
		} catch (Exception e) {
			Log.e(TAG, "Error in addStamp \n" + e.getMessage());
		}
		return uri;
	}
	
	public boolean updateStamp(long _id, ContentValues values) {
		Uri uri = ContentUris.withAppendedId(CONTENT_URI, _id);
		int count = 0;
		try
		{
			count = resolver.update(uri, values, null, null);
		} catch (Exception e){
			Log.e(TAG, "Error in updateStamp by ID (\n" + String.valueOf(_id) + ")\n" + e.getMessage());
		}
		return (count > 0);
	}
	
	public boolean deleteStamp(long id) {
		boolean ret = false;
		// The record is fetched before deleting because its franchise and store ids are needed
		// afterwards; an unknown id returns false without touching points.
		StampRecord stamp = this.findStamp(id);
		if(stamp != null){
			int cnt = 0;
			try {
				Uri uri = ContentUris.withAppendedId(CONTENT_URI, id);
				cnt = resolver.delete(uri, null, null);
			} catch (Exception e){
				Log.e(TAG, "Error in deleteStamp by ID (\n" + String.valueOf(id) + ")\n" + e.getMessage());
				return ret;
			}
			
			if(cnt > 0){
				// The negated delete count is passed to updatePoint for both the franchise and the
				// store, for example -1 for one row.
				FranchiseManager mHeadOfficesManager = new FranchiseManager(context);
				StoreManager mBranchesManager = new StoreManager(context);
				// 점주 적립금 업데이트
				mHeadOfficesManager.updatePoint(stamp.getFranchiseId(), cnt * (-1));
				mBranchesManager.updatePoint(stamp.getStoreId(), cnt * (-1));
			}
			ret = cnt > 0;
		}
		return ret;
	}
	
	public StampRecord findStamp(long id) {
		Uri uri = ContentUris.withAppendedId(CONTENT_URI, id);
		return this.findStamp(uri);
	}
	public StampRecord findStamp(Uri uri) {
		// Returns the first row at the URI, or null when there is none or the query fails; the
		// cursor is closed in every case.
		StampRecord stamp = null;
		Cursor cursor = null;
		try{
			cursor = resolver.query(uri, PROJECTIONS, null, null, null);
			if (cursor != null){
				if(cursor.getCount() > 0){
					if(cursor.moveToFirst()){
						stamp = readCursor(cursor);
					}
				}
			}
		} catch (Exception e){
			Log.e(TAG, "Error in findStamp by CONTENT_URI (\n" + uri + ")\n" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return stamp;
	}
	
	/**
	 * Returns an open cursor over cards whose franchiseId equals mid, moved to the first row when
	 * any exist; the caller must close it, and null can come back if the query throws.
	 */
	public Cursor getCouponListByVendor(String mid){
		String[] projection = {
                "TB_STAMP_MASTER.franchiseId",
                "TB_STAMP_MASTER.reserved",
                "TB_STAMP_MASTER.needed",
                "TB_STAMP_MASTER.franchiseId",
                "TB_STAMP_MASTER.status",
				"TB_STAMP_MASTER.expiryDate"
		};
		
		Cursor cursor = null;
		StringBuilder selection = new StringBuilder();
		String[] selectionArg = new String[1];
		
		selection.append("franchiseId").append("=?");
		selectionArg[0] = String.valueOf(mid);
		
		try {
			cursor = resolver.query(CONTENT_URI, projection,
					selection.toString(),
					selectionArg, null);
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
			}
		} catch (Exception e){
			Log.e(TAG, "Error in getCouponListByVendor by ID (\n" + mid + ")\n" + e.getMessage());
		}
		return cursor;
	}
	
	/**
	 * Looks for an unfilled card that matches the franchise and every other set field; with no
	 * franchiseId it returns null at once.
	 */
	private StampRecord findIssuedStamp(final StampRecord stampInfo) {
		int idx = 0;
		
		if(stampInfo.getFranchiseId() != null){
			StringBuilder selection = new StringBuilder();
			// The array is sized for the most filters ever added (five); only the used slots are
			// passed to the query.
			String[] selectionArg = new String[7];
			
			// Each filter adds one placeholder and raises idx, so idx ends as the number of
			// arguments copied for the query.
			selection.append("franchiseId").append("=?");
			selectionArg[idx++] = String.valueOf(stampInfo.getFranchiseId());
			if(stampInfo.getStoreId() != null){
				selection.append(" and ").append("storeId").append("=?");
				selectionArg[idx++] = stampInfo.getStoreId();
			}
			if(stampInfo.getName() != null){
				selection.append(" and ").append("name").append("=?");
				selectionArg[idx++] = stampInfo.getName();
			}
			if(stampInfo.getDescription() != null){
				selection.append(" and ").append("description").append("=?");
				selectionArg[idx++] = stampInfo.getDescription();
			}
			if(stampInfo.getNeeded() > 0){
				selection.append(" and ").append("needed").append("=?");
				selectionArg[idx++] = String.valueOf(stampInfo.getNeeded());
			}
			// This compares two columns, so it drops full cards in SQL without taking an argument.
			selection.append(" and ").append("reserved").append(" != ").append("needed");
			
			StampRecord stamp = null;
			Cursor cursor = null;
			List<StampRecord> stamps = new ArrayList<StampRecord>();
			try{
				cursor = resolver.query(CONTENT_URI, PROJECTIONS,
						selection.toString(),
						Arrays.copyOf(selectionArg, idx), null);
				if(cursor != null){
					if(cursor.getCount() > 0){
						// Only the first matching row is read, so at most one candidate reaches
						// the loop below.
						if(cursor.moveToFirst()){
							stamps.add(readCursor(cursor));
						}
					}
				}
			} catch (Exception e){
				Log.e(TAG, "Error in findIssuedStamp by  Full compare("+stampInfo.getStampId()+")\n" + e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			
			Iterator<StampRecord> iter = stamps.iterator();
			while(iter.hasNext()){
				stamp = iter.next();
				if(stamp.getReserved() >= stamp.getNeeded()){
					continue;
				} else {
					return stamp;
				}
			}
		}
		return null;
	}

	/**
	 * 발급된 스탬프 정보 가져오기
	 */
	public StampRecord getOrInsertStamp(StampRecord stampInfo) {
		Calendar.getInstance();
		StampRecord stamp = findIssuedStamp(stampInfo);
		stampInfo.getExpireDay();
		// With no open card found, id -1 makes addStamp insert stampInfo as a new card with its
		// own reserved and needed values.
		if(stamp == null){
			stampInfo.setStampId(-1L); // new entry
			stamp = this.addStamp(stampInfo);
		}
		return stamp;
	}

	/**
	 * Adds count stamps to stampInfo, changing it in place and saving each card that fills, then
	 * goes on with a fresh card; it returns the last card as saved, and with count 0 it only saves
	 * stampInfo as given.
	 */
	public StampRecord stampingCard(StampRecord stampInfo, int count,
			long receiptId, Date createdDate) {
		StampRecord stamp = stampInfo;
		StampRecord result = new StampRecord();
		
		int cneed = stampInfo.getNeeded();
		int creser = stampInfo.getReserved();

		// Each stamp adds one; a full card is saved and a new, empty card takes the rest.
		for(int i = 0; i < count; i++){
			stamp.setReserved(++creser);
			// Example: with needed 10, reserved 8 and count 3, reserved goes to 9, then to 10,
			// which saves the full card and starts a new one at 0, then to 1; the final save
			// inserts that card with reserved 1.
			if(creser >= cneed){
				stamp.setNeeded(creser);
				StampRecord saved = this.addStamp(stamp);
				// A card that could not be saved goes on as the new one.
				if(saved != null) stamp = saved;
				// Id -1 makes the next addStamp insert a new row that copies the saved card's
				// other fields.
				stamp.setStampId(-1L); // new entry
				creser = 0;
				stamp.setReserved(creser);
			}
		}
		// When the last stamp fills a card, this inserts a fresh card with reserved 0.
		result = this.addStamp(stamp);
		return result;
	}
	
	/**
	 * 매장의 스탬프 ID 목록
	 * 
	 * @param mid
	 * @return List<Long>
	 */
	public List<Long> getStampList(long mid){
		final String[] PROJECTION = {
				"TB_STAMP_MASTER._id"
		};
		
		final String selection = "TB_STAMP_MASTER.storeId=?"; 
		final String[] selectionArg = {Long.toString(mid)}; 
		List<Long> stamps = new ArrayList<Long>();
		Cursor cursor;
		try{
			cursor = resolver.query(CONTENT_URI, PROJECTION, selection, selectionArg, "createdDate" + " DESC");
		} catch (SQLiteException e){
			Log.e(TAG, "Error in getStampList by ID (\n" + String.valueOf(mid) + ")\n" + e.getMessage());
			return null;
		}
		if(cursor != null){
			if(cursor.getCount() > 0){
				int idColumn = cursor.getColumnIndexOrThrow("_id");
				while (cursor.moveToNext()){
					long cid = cursor.getLong(idColumn);
					stamps.add(cid);
				}
				cursor.close();
			}
		}
		return stamps;
	}
	
	/**
	 * Builds a StampRecord from the current row; a missing column throws IllegalArgumentException,
	 * which this method does not catch.
	 */
	public StampRecord readCursor(Cursor cursor) {
		StampRecord record = new StampRecord();
		// The "status" column is projected but not copied.
		record.setStampId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
		record.setFranchiseId(cursor.getString(cursor.getColumnIndexOrThrow("franchiseId")));
		record.setStoreId(cursor.getString(cursor.getColumnIndexOrThrow("storeId")));
		record.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		record.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
		record.setReserved(cursor.getInt(cursor.getColumnIndexOrThrow("reserved")));
		record.setNeeded(cursor.getInt(cursor.getColumnIndexOrThrow("needed")));
		record.setExpiryDate(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("expiryDate"))));
		record.setCreatedDate(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("createdDate"))));
		record.setModifiedDate(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("modifiedDate"))));
		return record;
	}
}
