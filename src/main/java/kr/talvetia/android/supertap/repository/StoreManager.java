/*
 * Wraps a content provider table of stores, reached through the CONTENT_URI inherited from
 * StoreRecord, behind lookup, insert and counter-update methods. Lookups build a "column=?"
 * selection and pass the values separately as arguments. getStoreRecord and
 * getStoreListByFranchiseId run the query and hand each row to readCursor, which maps columns onto
 * a StoreRecord. Counter updates first read the current row with findBranchById, compute the new
 * value in memory and write it back keyed by storeId. Queries need an instance built with a
 * Context, since only that constructor sets the resolver.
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
import java.util.Date;
import java.util.List;

import kr.talvetia.android.supertap.model.internal.StoreRecord;
import kr.talvetia.android.supertap.utility.DateUtil;

public class StoreManager extends StoreRecord {
	final String TAG = StoreManager.class.getSimpleName();
	
	Context context;
	ContentResolver resolver;
	DateUtil utils = new DateUtil();

	/**
	 * Only the row id is fetched where the mere existence of a match is all that matters.
	 */
	final String[] PROJECTION_ID = { "_id" };
	/**
	 * The order of columns here does not matter to readCursor, which looks each column up by name.
	 */
	final String[] PROJECTION = { 
			"_id", "franchiseId", "storeId", "storeName", "owner", "address", "contactNumber", "faxNumber",
			"registerNumber", "latitude", "longitude", "homePage", "barcodeType", "visitTotal", "visitMonth", "visitYear",
			"bonusType", "receiptCount", "eventCount", "createdDate", "modifiedDate"
			};
	
	public StoreManager() {
	}
	public StoreManager(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
	}

	/**
	 * Matches on both franchise and store name, the same pair findBranchByName uses, so true here
	 * means findBranchByName finds a row. Any query error is logged and leaves the result false.
	 */
	public boolean isStoreExists( String franchiseId, String storeName ) {
		boolean result = false;
		Cursor cursor = null;		
		
		StringBuilder selection = new StringBuilder();
		selection.append("franchiseId").append("=?");
		selection.append(" AND ");
		selection.append("storeName").append("=?");

		try {		
			String [] arg = { franchiseId, storeName };
			cursor = resolver.query( CONTENT_URI, PROJECTION_ID, selection.toString(), arg, null );
						
			result = cursor.getCount() > 0;
			
		} catch(Exception e) {
			Log.e( TAG, "Error in branchExists by ID (\n" + franchiseId + ")\n" + e.getMessage() );
		} finally {
	        if (cursor != null) {
	            cursor.close();
	        }						
	    }	
		
		return result;
	}
	
	/**
	 * Inserts a new row whose visit, receipt and event counters all start at 1, then reads the row
	 * back by storeId so the caller gets the row as the provider stored it rather than the object
	 * passed in.
	 */
	public StoreRecord addStore( StoreRecord store ) {
		ContentValues values = new ContentValues();
		
		values.put( "franchiseId", store.getFranchiseId() );
		values.put( "storeId", store.getStoreId() );
		values.put( "storeName", store.getBranchName() );
		values.put( "owner", store.getOwnerName() );
		values.put( "registerNumber", store.getRegisterNo() );
		values.put( "address", store.getAddress() );
		values.put( "latitude", store.getLatitude() );
		values.put( "longitude", store.getLongitude() );		
		values.put( "contactNumber", store.getContactNumber() );
		values.put( "homePage", store.getHomepage() );
		values.put( "barcodeType", store.getBarCodeType() );
		values.put( "visitTotal", 1 );
		values.put( "visitMonth", 1 );
		values.put( "visitYear", 1 );
		values.put( "receiptCount", 1 );
		values.put( "eventCount", 1 );	
		
		Uri uri = null;		
		try {
			uri = resolver.insert( CONTENT_URI, values );
		} catch( Exception e ) {
			Log.e( TAG, "Error in addBranch\n" + e.getMessage() );			
		}
		
		// The second path segment of the returned URI is taken as the new row id; an empty segment
		// makes the method return null instead of reading back.
		final String branchId = uri.getPathSegments().get(1);
		if( branchId.length() < 1 ) {
			return null;
		} 		
		return findBranchById( store.getStoreId() );
	}
	
	/**
	 * Deletes by the provider's row id (_id), not by storeId, and returns true when at least one
	 * row was removed.
	 */
	public boolean deleteBranch( final long branchId ) {
		final Uri uri = ContentUris.withAppendedId( CONTENT_URI, branchId );
		final int numberOfRowsDeleted = resolver.delete( uri, null, null );
		return numberOfRowsDeleted > 0;
	}	
	
	public StoreRecord findBranchByName( final String franchiseId, final String storeName ) {
	   StringBuilder selection = new StringBuilder();
	   selection.append("franchiseId").append("=?");
	   selection.append(" AND ").append("storeName").append("=?");
	   
	   String[] selectionArgs = { String.valueOf(franchiseId), storeName };
	   return getStoreRecord( selection, selectionArgs );
	}
	
	/**
	 * Returns only the first matching row, or null when nothing matches or the query fails; the
	 * cursor is closed in every case. The log message uses the first selection argument as the
	 * identifier.
	 */
	StoreRecord getStoreRecord( StringBuilder selection, String[] selectionArgs ) {
		StoreRecord master = null;
		Cursor cursor = null;
		
	    try {
	        cursor = resolver.query( CONTENT_URI, PROJECTION, selection.toString(), selectionArgs, null );
	        // The count check makes an empty result return null without calling readCursor.
	        if ( null != cursor && 0 < cursor.getCount() && cursor.moveToFirst() ) {
	        	master = readCursor(cursor);
	        }
	    } catch (Exception e) {	    	
	    	Log.e( TAG, "Error in getStoreRecord by ID (\n" + selectionArgs[0] + ")\n" + e.getMessage() );
	    } finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	    }
		return master;
	}
	
	/**
	 * Looks up by the storeId column despite the method name; every counter update relies on this
	 * lookup.
	 */
	public StoreRecord findBranchById( String storeId ) {
	   StringBuilder selection = new StringBuilder();
	   selection.append("storeId").append("=?");

	   String[] selectionArgs = { storeId };
	   return getStoreRecord( selection, selectionArgs );		 
	}	
	
	/**
	 * Returns -1 when no store has this storeId, 0 if the update threw, otherwise the provider's
	 * count of updated rows.
	 */
	public int updateVisitCounter( String storeId, long issueDate ) {
		int result = -1;
		StoreRecord branch = findBranchById( storeId );
	    if( branch == null) {
	    	return result;
	    }
	    
	    int total = branch.getVisitTotal();
	    int month = branch.getVisitMonth();
	    int year = branch.getVisitYear();
	    
		// The last modification date decides whether the monthly and yearly counters continue or
		// restart; the issue date is taken as epoch milliseconds.
		Date prevDate = branch.getModifiedDate();
		Date currentDate = new Date( issueDate );
		
		// Same year and month: both counters grow. Same year, new month: month restarts at 1, year
		// grows. Different year, in either direction: both restart at 1. Example with month=5,
		// year=12, previous date in March and issue in April of the same year: month becomes 1 and
		// year 13. The total grows by one in every case.
		if( prevDate.getYear() == currentDate.getYear() ) {
			if( prevDate.getMonth() == currentDate.getMonth() ) {
				month += 1;
				year += 1;
			} else {
				month = 1;
				year += 1;
			}
		} else {
			month = 1;
			year = 1;
		}
		total+=1;
		// Only the three visit columns are written, and the update matches every row carrying this
		// storeId.
		ContentValues values = new ContentValues();
		values.put( "visitTotal", total );
		values.put( "visitMonth", month );
		values.put( "visitYear", year );		

		result = 0;
	    try {
	      result = resolver.update( CONTENT_URI, values, "storeId=?", new String[] { branch.getStoreId() } );
	    } catch (Exception e) {	    	
	    	Log.e( TAG, "Error in updateVisitCounter by ID (\n" + CONTENT_URI + ")\n" + e.getMessage() );
	    }	    
	    
	    return result;
	}	
	/**
	 * Looks up by franchise and name first, so repeated calls for the same store return the
	 * existing row instead of inserting again. On insert, the given record is changed in place to
	 * carry franchiseId.
	 */
	public StoreRecord insertOrGetStore( String franchiseId, StoreRecord store ) {
		StoreRecord foundStore = findBranchByName( franchiseId, store.getBranchName() );
		if( foundStore == null ) {
			store.setFranchiseId( franchiseId );
			foundStore = addStore( store );
		}
		return foundStore;
	}
	/**
	 * Same return convention as updateVisitCounter: -1 for an unknown store, 0 after a failed
	 * update, else the updated row count. The stored value becomes one above what findBranchById
	 * just returned.
	 */
	public int updateReceiptCount( String storeId ) {
		int result = -1;
		StoreRecord branchMaster = findBranchById( storeId );
	    if( branchMaster == null) {
	    	return result;
	    }
	    
	    long recepiptCount = branchMaster.getReceiptCount() + 1;	    
		ContentValues values = new ContentValues();
		values.put( "receiptCount", recepiptCount );		

		result = 0;
	    try {
	      result = resolver.update( CONTENT_URI, values, "storeId=?", new String[] { branchMaster.getStoreId() } );
	    } catch (Exception e) {	    	
	    	Log.e( TAG, "Error in updateReceiptCount by ID (\n" + CONTENT_URI + ")\n" + e.getMessage() );
	    }	    
	    
	    return result;
	}
	/**
	 * Returns true only when a store with this id exists and the provider reports at least one
	 * updated row.
	 */
	public boolean updatePoint( String branchId, long point ) {
		boolean result = false;
		StoreRecord branchMaster = findBranchById( branchId );
	    if( branchMaster != null) {
		    long newEvents = branchMaster.getEventCount() + point;	    
			ContentValues values = new ContentValues();

		    int updatedRow = 0;
		    try {
		      updatedRow = resolver.update( CONTENT_URI, values, "storeId=?", new String[] { branchMaster.getStoreId() } );
		    } catch (Exception e) {	    	
		    	Log.e( TAG, "Error in updatePoint by ID (\n" + CONTENT_URI + ")\n" + e.getMessage() );
		    }	    
		    
		    result = updatedRow > 0;		    
	    }	    
	    
	    return result;
	}	

	/**
	 * Adds one to eventCount through a read followed by a write keyed by storeId; returns true
	 * only when the store exists and at least one row was updated.
	 */
	public boolean updateEventCount( String branchId ) {
		boolean result = false;
		StoreRecord branchMaster = findBranchById( branchId );
	    if( branchMaster != null) {
		    long newEvents = branchMaster.getEventCount() + 1;	    
			ContentValues values = new ContentValues();
			values.put( "eventCount", newEvents );		

		    int updatedRow = 0;
		    try {
		      updatedRow = resolver.update( CONTENT_URI, values, "storeId=?", new String[] { branchMaster.getStoreId() } );
		    } catch (Exception e) {	    	
		    	Log.e( TAG, "Error in updateEventCount by ID (\n" + CONTENT_URI + ")\n" + e.getMessage() );
		    }	    
		    
		    result = updatedRow > 0;		    
	    }	    
	    
	    return result;
	}
	
	/**
	 * Collects every row of a franchise into a list, which is empty, never null, when nothing
	 * matches or the query fails.
	 */
	public List<StoreRecord> getStoreListByFranchiseId( String franchiseId) {
		List<StoreRecord> records = new ArrayList<StoreRecord>();
		   StringBuilder selection = new StringBuilder();
		   selection.append("franchiseId").append("=?");

		   String[] selectionArgs = { String.valueOf(franchiseId) };

		   Cursor cursor = null;
		   try {
		        cursor = resolver.query( CONTENT_URI, PROJECTION, selection.toString(), selectionArgs, null );
		        // The first moveToNext moves from before the first row onto it, so the add before
		        // the loop handles row one and the loop handles the rest.
		        if ( null != cursor && 0 < cursor.getCount() && cursor.moveToNext() ) {
		        	records.add(readCursor(cursor));
		        	while(cursor.moveToNext()){
		        		records.add(readCursor(cursor));
		        	}
		        }
		    } catch (Exception e) {	    	
		    	Log.e( TAG, "Error in getStoreRecord by ID (\n" + selectionArgs[0] + ")\n" + e.getMessage() );
		    } finally {
		        if (cursor != null) {
		            cursor.close();
		        }
		    }

			return records;
		}	
	
	/**
	 * Maps one cursor row to a new StoreRecord, looking up each column by name.
	 */
	StoreRecord readCursor( final Cursor cursor ) {
		StoreRecord record = new StoreRecord();
		
		try {
			record.setStoreId( cursor.getString( cursor.getColumnIndexOrThrow( "storeId" ) ) );
			record.setFranchiseId( cursor.getString( cursor.getColumnIndexOrThrow( "franchiseId" ) ) );
			record.setBranchName( cursor.getString( cursor.getColumnIndexOrThrow( "storeName" ) ) );
			
			record.setRegisterNo( cursor.getString( cursor.getColumnIndexOrThrow( "registerNumber" ) ) );
			record.setOwnerName( cursor.getString( cursor.getColumnIndexOrThrow( "owner" ) ) );
			record.setAddress( cursor.getString( cursor.getColumnIndexOrThrow( "address" ) ) );
			record.setLatitude( cursor.getString( cursor.getColumnIndexOrThrow( "latitude" ) ) );
			record.setLongitude( cursor.getString( cursor.getColumnIndexOrThrow( "longitude" ) ) );
			record.setContactNumber( cursor.getString( cursor.getColumnIndexOrThrow( "contactNumber" ) ) );
			record.setFax( cursor.getString( cursor.getColumnIndexOrThrow( "faxNumber" ) ) );
			record.setHomepage( cursor.getString( cursor.getColumnIndexOrThrow( "homePage" ) ) );
			record.setBarCodeType( cursor.getString( cursor.getColumnIndexOrThrow( "barcodeType" ) ) );
			
			record.setVisitTotal( cursor.getInt( cursor.getColumnIndexOrThrow( "visitTotal" ) ) );
			record.setVisitMonth( cursor.getInt( cursor.getColumnIndexOrThrow( "visitMonth" ) ) );
			record.setVisitYear( cursor.getInt( cursor.getColumnIndexOrThrow( "visitYear" ) ) );
			
			record.setReceiptCount( cursor.getInt( cursor.getColumnIndexOrThrow( "receiptCount" ) ) );
			record.setEventCount( cursor.getInt( cursor.getColumnIndexOrThrow( "eventCount" ) ) );

			// The date columns are read as longs and converted by DateUtil before being set on the
			// record.
			record.setCreatedDate( utils.convertDate( cursor.getLong( cursor.getColumnIndexOrThrow( "createdDate" ) ) ) );				
			record.setModifiedDate( utils.convertDate( cursor.getLong( cursor.getColumnIndexOrThrow( "modifiedDate" ) ) ) );				
		} catch(NumberFormatException ne ) {
			Log.e( TAG, "Error in fromCursor " + ne.getMessage() );
		} catch(IllegalArgumentException ie) {
			Log.e( TAG, "Error in fromCursor " + ie.getMessage() );
		}
		
		return record;
	}

}
