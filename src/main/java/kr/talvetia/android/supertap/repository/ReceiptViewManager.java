/*
 * Reads receipt rows from a content provider at the inherited CONTENT_URI and turns each one into
 * a ReceiptView. The three getReceiptLists overloads and getReceiptSummary each build a selection
 * string with ? placeholders and matching argument strings, then run one query with the shared
 * projection. Each row goes to readCursor, which copies the columns by name. Results are newest
 * first by createdDate unless a caller passes its own sort. Only the Context constructor sets the
 * resolver that every query goes through.
 */
package kr.talvetia.android.supertap.repository;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.talvetia.android.supertap.model.view.ReceiptView;
import kr.talvetia.android.supertap.utility.DateUtil;

public class ReceiptViewManager extends ReceiptView {
	final String TAG = this.getClass().getSimpleName();
	
	/**
	 * Renaming _id to receiptId lets readCursor look the key up under that name; readCursor
	 * fetches every entry here by the same column name, so a column added or renamed must match in
	 * both places.
	 */
	final String[] projection = {
			"_id AS receiptId",
			"franchiseId",
			"franchiseName",
			"storeId",
			"storeName",
			"contactNumber",
			"registerNumber",
			"amount", // 총 결제금액
			"categoryId",
			"name",
			"color",
			"typeCode",
			"statusCode",
			"issueDateTime",
			"createdDate",
	};
	Context context;
	ContentResolver resolver;
	
	public ReceiptViewManager() {
	}
	public ReceiptViewManager(Context context) {
		this.context = context;
		this.resolver = context.getContentResolver();
	}
	
	/**
	 * Summary Info List ALL
	 */
	public List<ReceiptView> getReceiptLists(String startDate, String endDate,
			String filterCategoryId, String sMode,
			String filterReceiptType, String sSort){
		Calendar daySCalendar = Calendar.getInstance();
		Calendar dayDCalendar = Calendar.getInstance();
		StringBuffer queryWhere = new StringBuffer();
		List<String> queryParam = new ArrayList<String>();
		String sortOrder = "createdDate" + " DESC";
		
		boolean isDate = false;
		if(startDate != null){
			// Dates arrive as year-month-day strings split on '-'; a part that is not a number
			// throws NumberFormatException, and fewer than three parts throws
			// ArrayIndexOutOfBoundsException.
			String[] arrStarts = startDate.split("-");
			// Calendar months count from zero, so a month part of 3 becomes index 2; the start is
			// pinned to 00:00:00 of its day.
			daySCalendar.set(Integer.parseInt(arrStarts[0]), Integer.parseInt(arrStarts[1])-1, Integer.parseInt(arrStarts[2]), 0, 0, 0);
			isDate = true;
		}
		if(endDate != null){
			String[] arrDue = endDate.split("-");
			// Ending at 23:59:59 makes the end day inclusive, so equal start and end strings
			// select that whole day.
			dayDCalendar.set(Integer.parseInt(arrDue[0]), Integer.parseInt(arrDue[1])-1, Integer.parseInt(arrDue[2]), 23, 59, 59);
			isDate = true;
			if(startDate == null){
				daySCalendar.setTimeInMillis(0);
			}
		}
		// With only a start, the range runs up to now; with only an end, from the earliest time.
		if(isDate){
			queryWhere.append("createdDate");
			queryWhere.append(" BETWEEN ? and ? ");
			// createdDate is compared against epoch milliseconds, so both bounds are passed as
			// millisecond strings in the order the two placeholders appear.
			queryParam.add(String.valueOf(daySCalendar.getTimeInMillis()));
			queryParam.add(String.valueOf(dayDCalendar.getTimeInMillis()));
		}
		// An empty category string counts as no filter; each later clause puts " and " in front
		// only when the selection already holds something.
		if(filterCategoryId != null && filterCategoryId.length() > 0){
			if(queryWhere.length() > 0){
				queryWhere.append(" and ");
			}
			queryWhere.append("categoryId");
			queryWhere.append("= ? ");
			queryParam.add(filterCategoryId);
		}
		// Unlike the category check, only null skips this filter; an empty string still adds a
		// typeCode condition.
		if(filterReceiptType != null){
			if(queryWhere.length() > 0){
				queryWhere.append(" and ");
			}
			queryWhere.append("typeCode");
			queryWhere.append("= ? ");
			queryParam.add(filterReceiptType);
		}
		if(sSort != null){
			// The caller's string replaces the default order clause as given, so it must be a
			// valid ORDER BY expression over the projected columns.
			sortOrder = sSort;
		}
		
		String[] argu = new String[queryParam.size()];
		// The arguments are copied in the order their placeholders were appended, which keeps each
		// value matched to its ?.
		argu = queryParam.toArray(argu);
		
		List<ReceiptView> lists = new ArrayList<ReceiptView>();
		
		// An empty selection string with no arguments returns every row; sMode never affects the
		// query.
		Cursor cursor = resolver.query(CONTENT_URI, 
				projection, queryWhere.toString(),
				argu, sortOrder
		);
		
		// The loop starts with moveToNext from position -1 to reach the first row, then reads
		// until after the last row.
		if(cursor != null && cursor.getCount() > 0){
			cursor.moveToNext();
			while(cursor.isAfterLast() == false){
				lists.add(this.readCursor(cursor));
				cursor.moveToNext();
			}
		}
		if(cursor != null) cursor.close();
		
		// The returned list may be empty but is never null.
		return lists;
	}
	
	/**
	 * Summary Info List ALL
	 */
	public List<ReceiptView> getReceiptLists(Calendar startDate, Calendar endDate){
		// The calendars are used as given, with both ends inclusive in BETWEEN; null bounds throw
		// NullPointerException.
		StringBuffer queryWhere = new StringBuffer();
		String sortOrder = "createdDate" + " DESC";
		String[] arguments = new String[2];

		queryWhere.append("createdDate");
		queryWhere.append(" BETWEEN ? and ?");
		arguments[0] = String.valueOf(startDate.getTimeInMillis());
		arguments[1] = String.valueOf(endDate.getTimeInMillis());

		List<ReceiptView> lists = new ArrayList<ReceiptView>();
		Cursor cursor = resolver.query(CONTENT_URI,
				projection, queryWhere.toString(),
				arguments, sortOrder
		);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			while (cursor.isAfterLast() == false) {
				lists.add(this.readCursor(cursor));
				cursor.moveToNext();
			}
		}
		if (cursor != null) cursor.close();
		return lists;
	}

	/**
	 * Summary Info List ALL
	 */
	public List<ReceiptView> getReceiptLists(Calendar startDate, Calendar endDate, Boolean isWithCard, Boolean isWithCash){
		// The Boolean flags are unboxed, so passing null throws NullPointerException; the query is
		// the same as in the two-argument overload.
		StringBuffer queryWhere = new StringBuffer();
		String sortOrder = "createdDate" + " DESC";
		String[] arguments = new String[2];

		queryWhere.append("createdDate");
		queryWhere.append(" BETWEEN ? and ?");
		if (!isWithCard) {

		}
		if (!isWithCash) {

		}
		arguments[0] = String.valueOf(startDate.getTimeInMillis());
		arguments[1] = String.valueOf(endDate.getTimeInMillis());

		List<ReceiptView> lists = new ArrayList<ReceiptView>();
		Cursor cursor = resolver.query(CONTENT_URI,
				projection, queryWhere.toString(),
				arguments, sortOrder
		);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			while (cursor.isAfterLast() == false) {
				lists.add(this.readCursor(cursor));
				cursor.moveToNext();
			}
		}
		if (cursor != null) cursor.close();
		return lists;
	}

	/**
	 * Summary info where '_id'
	 */
	public ReceiptView getReceiptSummary(long id){
		// Looks one receipt up by its row id and returns it, or null when no row matches or the
		// query returns no cursor.
		StringBuffer queryWhere = new StringBuffer();
		queryWhere.append("_id");
		queryWhere.append("=?");
		String[] selectionArgs = {String.valueOf(id)};
		Cursor cursor = resolver.query(CONTENT_URI,
				projection, queryWhere.toString(),
				selectionArgs, "createdDate" + " DESC"
		);
		if(cursor != null && cursor.getCount() > 0){
			if(cursor.moveToFirst()){
				ReceiptView record = this.readCursor(cursor);
				cursor.close();
				return record;
			}
		}
		if(cursor != null) cursor.close();
		return null;
	}
	
	/**
	 * Copies one cursor row into a new ReceiptView; categoryId and amount are read as numbers, and
	 * createdDate as milliseconds converted by DateUtil.
	 */
	ReceiptView readCursor(Cursor cursor){
		ReceiptView record = new ReceiptView();
		try {
			DateUtil utils = new DateUtil();
			record.setReceiptId(cursor.getString(cursor.getColumnIndexOrThrow("receiptId")));
			record.setFranchiseId(cursor.getString(cursor.getColumnIndexOrThrow("franchiseId")));
			record.setFranchiseName(cursor.getString(cursor.getColumnIndexOrThrow("franchiseName")));
			record.setStoreId(cursor.getString(cursor.getColumnIndexOrThrow("storeId")));
			record.setStoreName(cursor.getString(cursor.getColumnIndexOrThrow("storeName")));
			record.setContactNumber(cursor.getString(cursor.getColumnIndexOrThrow("contactNumber")));

			record.setRegisterNumber(
					cursor.getString(cursor.getColumnIndexOrThrow("registerNumber")));
			
			record.setCategoryId(
					cursor.getInt(cursor.getColumnIndexOrThrow("categoryId")));
			record.setColor(
					cursor.getString(cursor.getColumnIndexOrThrow("color")));
			record.setCategoryName(
					cursor.getString(cursor.getColumnIndexOrThrow("name")));
			record.setReceiptType(
					cursor.getString(cursor.getColumnIndexOrThrow("typeCode")));

			record.setReceiptStatusCode(
					cursor.getString(cursor.getColumnIndexOrThrow("statusCode")));
			record.setAmount(
					cursor.getLong(cursor.getColumnIndexOrThrow("amount")));
			record.setIssueDate(cursor.getString(cursor.getColumnIndexOrThrow("issueDateTime")));
			record.setCreatedDate(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("createdDate"))));
		} catch (NumberFormatException e) {
			// Either exception is logged and the record is still returned with whatever fields
			// were set before the failure, so callers can receive partly filled entries.
			Log.e(TAG, "NumberFormatException in ReceiptListData(cursor) " + e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "IllegalArgumentException in ReceiptListData(cursor) " + e.getMessage());
		}
		return record;
	}
}
