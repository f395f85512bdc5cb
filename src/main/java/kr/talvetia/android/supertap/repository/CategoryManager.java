/*
 * Reads and writes category rows (id, name, color, memo) through the Android ContentResolver at
 * the inherited CONTENT_URI. Each query walks a Cursor and turns every row into a new
 * CategoryRecord via readCursor, while writes build ContentValues from trimmed strings. Only the
 * Context constructor sets the resolver, so it must be used before any method. Most failures are
 * logged and become an empty list, null, 0 or false; getCategoryList lets query exceptions reach
 * the caller.
 */
package kr.talvetia.android.supertap.repository;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kr.talvetia.android.supertap.model.internal.CategoryRecord;

class CategoryManager extends CategoryRecord {
	final String TAG = getClass().getSimpleName();
	/**
	 * readCursor looks columns up by name, so the order here only has to include all four names.
	 */
	final private String[] projection = { "_id", "name", "color", "memo"};

	Context context;
	ContentResolver resolver;
	
	/**
	 * Leaves context and resolver null, so every resolver call fails: logged inside the try
	 * blocks, thrown from getCategoryList.
	 */
	public CategoryManager() {
	}
	
	/**
	 * @param context
	 */
	public CategoryManager(Context context) {
		super();
		this.context = context;
		this.resolver = this.context.getContentResolver();
	}

	/**
	 * 분류전체 반환
	 * 
	 * @return
	 */
	public List<CategoryRecord> fetchAllCategories() {
		List<CategoryRecord> items = new ArrayList<CategoryRecord>();
		Cursor cursor = null;
		try {
			cursor = resolver.query(CONTENT_URI, projection, null, null, null);
			// The count check keeps the do-while from reading an empty cursor; moveToFirst then
			// the loop visits each row exactly once.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					items.add(readCursor(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG, "Error in fetchAllCategories\n" + e.getMessage());
		}

		// The close sits after the catch rather than in a finally, so it still runs when an
		// Exception was caught and logged.
		if (cursor != null) {
			cursor.close();
		}
		return items;
	}
	
	/**
	 * 분류 이름 배열 반환
	 * 
	 * @return
	 */
	public String[] getCategorySpinnerList() {
		// Names keep the query's row order with no sort order given: three categories fill
		// positions 0, 1 and 2 in the order the provider returns them.
		List<CategoryRecord> items = fetchAllCategories();
	    String[] ary  = null;
	    
	    if(items == null) {
	    	ary = null;
	    } else {
	    	ary = new String[items.size()];
		    int id = 0;

		    for(CategoryRecord item : items) {
		    	ary[id] = item.getName();
		    	id++;
		    }	    	
	    }

	    return ary;
	}
	
	/**
	 * @param uri
	 * @return
	 */	
	public CategoryRecord getCategoryByUri(Uri uri) {
		Cursor cursor = null;
		CategoryRecord item = null;
		
		try {
			// The uri alone picks the row, with no selection; if several rows come back only the
			// first is read, and null is returned when none match.
			cursor = resolver.query(uri, projection,  null, null,  null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				item = readCursor(cursor);
			}
		} catch (Exception e) {
			Log.e(TAG, "Error in fetchCategory by ID (\n" + uri + ")\n" + e.getMessage());
		}

		if(cursor != null) {
			cursor.close();
		}
		
		return item;

	}

	/**
	 * @param categoryId
	 * @return
	 */
	public CategoryRecord getCategoryById(long categoryId) {
		// For id 7 this gives CONTENT_URI with "/7" appended as its last path segment.
		Uri uri = ContentUris.withAppendedId(CONTENT_URI, categoryId);
		return getCategoryByUri(uri);
	}

	/**
	 * @param NewName
	 * @param NewMemo
	 * @param SelectedColor
	 * @return
	 */
	public CategoryRecord addCategory(String NewName, String NewMemo, String SelectedColor) {
		ContentValues values = new ContentValues();
		// NewName and NewMemo must be non-null; trim() runs before the try, so a null throws
		// straight to the caller.
		values.put("name", NewName.trim());
		values.put("memo", NewMemo.trim());
		values.put("color", SelectedColor);

		CategoryRecord item = null;
		
		try {
			Uri uri = resolver.insert(CONTENT_URI, values);
			// Reading the new row back by the returned uri gives the caller the stored record with
			// its id; any failure leaves null.
			item = getCategoryByUri(uri);
		} catch (Exception e) {
			Log.e(TAG, "Error in createCategory \n" + e.getMessage());
		}
		
		return item;
	}

	/**
	 * @param strSort 정렬규칙
	 * @return
	 */
	public List<CategoryRecord> getCategoryList(String strSort) {
		// An empty sort order selects the default.
		String szOrderBy =  "".equals(strSort) ? "name" : strSort;
		StringBuffer sb = new StringBuffer();
		List<CategoryRecord> list = new ArrayList<CategoryRecord>();
		Cursor cursor = null;
		
		// This query is not wrapped in try.
		cursor = resolver.query(CONTENT_URI, projection, null, null, szOrderBy);
		// moveToNext from the before-first position lands on the first row, and the loop runs
		// until isAfterLast.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			while (!cursor.isAfterLast()) {
				list.add(readCursor(cursor));
				cursor.moveToNext();
			}
		}
		if (cursor != null) cursor.close();
		
		return list;
	}

	/**
	 * @param ID
	 * @param NewName
	 * @param NewMemo
	 * @param SelectedColor
	 * @return
	 */
	public long updateCategory(long ID, String NewName, String NewMemo, String SelectedColor) {
		// update's int row count widens to long; it stays 0 when no row matches the id or the call
		// throws.
		long updates = 0;
		ContentValues values = new ContentValues();
		values.put("name", NewName.trim());
		values.put("memo", NewMemo.trim());
		// Unlike addCategory, the color is trimmed here too, so SelectedColor must also be
		// non-null.
		values.put("color", SelectedColor.trim());
		Uri uri = ContentUris.withAppendedId(CONTENT_URI, ID);
		
		try {
			updates = resolver.update(uri, values, null, null);
		} catch (Exception e) {
			Log.e(TAG, "Error in updateCategory by ID (\n" + String.valueOf(ID) + ")\n" + e.getMessage());
		}
		
		return updates;
	}

	/**
	 * @param name
	 * @return
	 */
	public CategoryRecord getCategoryByName(String name) {
		StringBuffer sb = new StringBuffer();
		Cursor cursor = null;
		CategoryRecord item = null;
		String[] selectionArgs = new String[1];
		 
		// The name is bound through selectionArgs rather than put into the selection text, so
		// quotes in it need no escaping.
		sb.append("name").append("=?");
		
		try {
			selectionArgs[0] = name;
			cursor = resolver.query(CONTENT_URI, projection, sb.toString(), selectionArgs, null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					item = readCursor(cursor);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Error in findCategory by Name (\n" + name + ")\n" + e.getMessage());			
		} finally {
			// The finally closes the cursor whether the row was found, missing or the query threw.
			if(cursor != null) {
				cursor.close();
			}
		}
		
		return item;
	}

	/**
	 * @param categoryId
	 * @return
	 */
	public boolean deleteCategory(long categoryId) {
		boolean isSuccess = false;
		String[] selectionArgs = null;
		int deletes = 0;
		StringBuffer sb = new StringBuffer();
		 
		// Deletes by a "_id=?" selection on the base URI instead of an id-appended URI.
		sb.append("_id").append("=?");
		selectionArgs = new String [1];
		selectionArgs[0] = String.valueOf(categoryId);

			try {
				deletes = resolver.delete(CONTENT_URI, sb.toString(), selectionArgs);
				
			} catch (Exception e) {
				Log.d(TAG, "CategoryRecord Delete Error categoryId:(" + String.valueOf(categoryId) + ")\n" + e.getMessage());
			}
			// Only exactly one deleted row counts as success; zero rows or a caught exception give
			// false.
			isSuccess = (deletes == 1) ? true : false;
		return isSuccess;
	}

    /**
     * @param cursor
     * @return
     */
    CategoryRecord readCursor(Cursor cursor){
    	// A missing column makes getColumnIndexOrThrow throw IllegalArgumentException; it is
    	// logged and the record is returned with the remaining fields unset.
    	CategoryRecord item = new CategoryRecord();
    	
		try {
			item.setCategoryId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
			item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
			item.setColor(cursor.getString(cursor.getColumnIndexOrThrow("color")));
			item.setMemo(cursor.getString(cursor.getColumnIndexOrThrow("memo")));
		} catch(IllegalArgumentException e) {
			Log.e(TAG, "From cursor Error " + e.getMessage());			
		}
		
		return item;
	}


}
