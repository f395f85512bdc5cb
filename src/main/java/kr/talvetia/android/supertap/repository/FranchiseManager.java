package kr.talvetia.android.supertap.repository;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.Date;

import kr.talvetia.android.supertap.model.internal.FranchiseRecord;
import kr.talvetia.android.supertap.utility.DateUtil;

/**
 * Data-access helper for franchise rows behind CONTENT_URI, which it inherits from
 * FranchiseRecord; all access goes through the ContentResolver taken from the constructor's
 * Context.
 */
public class FranchiseManager extends FranchiseRecord {
    final String TAG = getClass().getSimpleName();

    /**
     * Column order must match the trailing index comments; readCursor looks columns up by name, so
     * reordering only matters to code that reads by position.
     */
    private static final String[] PROJECTION = {
        "_id",
        "franchiseId",//1
        "franchiseName",//2
        "registerNumber",//3
        "owner",//4
        "address",//5
        "contactNumber",//6
        "faxNumber",//7
        "latitude",//8
        "longitude",//9
        "homepage",//10
        "visitTotal",//11
        "visitMonth",//12
        "visitYear",//13
        "receiptCount",//14
        "eventCount",//15
        "createdDate",//16
        "modifiedDate"//17
    };

    ContentResolver resolver;
    Context context;

    /**
     * Leaves resolver null, so any instance built this way fails on the first database call.
     */
    private FranchiseManager(){

    }

    public FranchiseManager(Context ctx) {
        context = ctx;
        resolver  = ctx.getContentResolver();

    }

    /**
     *  save this object to database.
     * @param record Data to save database
     * @return saved record, or null when not saved
     */
    public FranchiseRecord addFranchise(FranchiseRecord record) {
        String rowId = null;
        ContentValues values = setContentValue(record);

        FranchiseRecord result = null;
        try {
            // Assumes the returned uri has the row id as its second path segment; a null uri or a
            // shorter path throws here and is caught, so the method returns null.
            Uri uri = resolver.insert(CONTENT_URI, values);
            rowId = uri.getPathSegments().get(1);
            if (rowId.length() < 1) {
                result = null;
            } else {
                result = findFranchise(uri);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error in Add FranchiseRecord\n"+ex.getMessage());
        }
        return result;
    }

    /**
     * Update franchise record
     * @param record Data to save database
     * @return when update success to databease return true, otherwise false
     */
    public boolean updateFranchise(FranchiseRecord record) {
        boolean result = false;
        int resultCode = -1;

        // Rows are matched by the franchiseId query parameter, so a record with a null franchise
        // id matches no row.
        String franchiseId = record.getFranchiseId();

        ContentValues values = setContentValue(record);
        // An update keeps the date the franchise was added.
        values.remove("createdDate");

        Uri.Builder uribuilder = CONTENT_URI.buildUpon();
        uribuilder.appendQueryParameter("franchiseId", franchiseId);
        Uri uri = uribuilder.build();

        try {
            resultCode = resolver.update(uri, values, null, null);
        }catch (Exception ex){
            Log.d(TAG, "Event Update Error : EventID:("+ franchiseId + ")\n"+ex.getMessage());
        }
        // Only exactly one updated row counts as success; zero rows, several rows or an exception
        // all give false.
        if(resultCode == 1) {
            result = true;
        }
        return result;
    }

    /**
     * Remove specific franchise by local database id
     * @param id local database id
     * @return true when at least one row was removed
     */
    public boolean deleteFranchise(long id) {
        boolean bResult;
        Uri uri = ContentUris.withAppendedId(CONTENT_URI, id);
        int cnt = 0;
        try {
            cnt = resolver.delete(uri, null, null);
        } catch (Exception ex) {
            Log.e(TAG, "Error in deleteMemberShip ID(" + String.valueOf(id)+")\n" + ex.getMessage());
        }
        // An exception leaves cnt at 0, so a failed delete and a missing row both report false.
        bResult = (cnt > 0 ) ? true : false;
        return bResult;
    }

    /**
     * find vednor by unique vendor code
     * @param vendorId
     * @return  When not found return null
     */
    public FranchiseRecord findFranchiseById(String vendorId) {
        Uri.Builder uribuilder = CONTENT_URI.buildUpon();
        uribuilder.appendQueryParameter("franchiseId", vendorId);
        Uri uri = uribuilder.build();

        return findFranchise(uri);
    }

    /**
     * find vendor record
     * @param uri
     * @return When not found return null
     */
    public FranchiseRecord findHeadOfficeByUri(Uri uri){
        Cursor cursor = null;
        FranchiseRecord result = null;
        try {
            cursor = resolver.query(uri, PROJECTION, null, null, null);

            // Only the first row is read, even when the uri matches several.
            if ((cursor != null) && (cursor.getCount() > 0) && (cursor.moveToFirst())) {
                result = readCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in Find FranchiseRecord by ID ("+uri+")\n" + e.getMessage());
            result = null;
        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     *
     * @param record Object saved database
     * @return Return Object get from database when has or save onject and return it's database
     */
    public FranchiseRecord getOrInsetFranchise(FranchiseRecord record) {
        FranchiseRecord item = null;

        // Existing rows are looked up by name, not by franchiseId, so a second franchise with the
        // same name is never inserted and the existing row is returned instead.
        item = findFranchiseByName(record.getFranchiseName());
        if(item == null) {
            item = addFranchise(record);
        }

        return item;
    }

    /**
     * find vendor record by name
     * @param vendor Vendor code to search
     * @return When not found return null
     */
    public FranchiseRecord findFranchiseByName(String vendor) {
        Cursor cursor = null;
        FranchiseRecord result = null;

        String[] selectionArgs={vendor};
        StringBuffer selection = new StringBuffer();
        selection.append("franchiseName").append("=?");

        try {
            cursor = resolver.query(CONTENT_URI, PROJECTION, selection.toString(), selectionArgs, null);

            // No null check on the cursor here; a null cursor throws, the exception is logged, and
            // null is returned.
            if ((cursor.getCount() > 0) && (cursor.moveToFirst())) {
                result = readCursor(cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in Find FranchiseRecord by Name ("+vendor+")\n" + e.getMessage());
            result = null;
        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Find franchise by uri
     * @param uri Query uri
     * @return if not found return null
     */
    public FranchiseRecord findFranchise(Uri uri) {
        return findHeadOfficeByUri(uri);
    }

    /**
     * Increase visit counters
     * @param franchiseId franchise code
     * @param data visit time in milliseconds
     * @return updated row count, -1 when franchise not found
     */
    public int updateVisitCounter(String franchiseId, long data) {
        // Returns -1 when the franchise is not found, 0 when the update throws, and otherwise the
        // provider's updated-row count.
        int resultCode = -1;

        FranchiseRecord record = findFranchiseById(franchiseId);

        if(record == null) {
            return resultCode;
        }
        int visitTotal = record.getVisitTotal();
        int visitMonth = record.getVisitMonth();
        int visitYear = record.getVisitYear();

        // modifiedDate is the only last-visit time that is read; the provider sets it on every
        // update, this one included.
        Date lastVisit = record.getModifiedDate();

        Date thisVisit = new Date(data);

        // Year and month come from the deprecated Date getters in the device's default time zone,
        // so visits near midnight can fall into different months on devices in different zones.
        if(lastVisit.getYear() == thisVisit.getYear()) {
            // compare month
            if ( lastVisit.getMonth() == thisVisit.getMonth()) {
                // same year same month...
                visitMonth++;
                visitYear++;
            } else {
                // A new month in the same year restarts the monthly count at 1 and keeps adding to
                // the yearly count.
                visitMonth = 1;
                visitYear++;
            }
        } else {
            // A different year restarts both counters at 1, including when the stored date is
            // later than this visit.
            visitMonth = 1;
            visitYear = 1;
        }

        // The total is never reset.
        visitTotal++;

        ContentValues values = new ContentValues();
        values.put( "visitTotal", visitTotal);
        values.put( "visitMonth", visitMonth);
        values.put( "visitYear", visitYear);

        Uri.Builder uribuilder = CONTENT_URI.buildUpon();
        uribuilder.appendQueryParameter("franchiseId", franchiseId);
        Uri uri = uribuilder.build();

        try {
            resultCode = resolver.update(uri, values, null, null);
        } catch (Exception ex) {
            Log.e(TAG, "Error in Update FranchiseRecord by Uri ("+ uri +")\n" + ex.getMessage());
            resultCode = 0;
        }
        return resultCode;
    }

    /**
     * Update database count field
     * @param franchiseId unique vendor code
     * @return updated row count, -1 when franchise not found
     */
    public int updateReceiptCount(String franchiseId) {
        int resultCode = -1;
        FranchiseRecord record = findFranchiseById(franchiseId);

        if(record == null) {
            return resultCode;
        }

        // This is a read-then-write increment with no lock, so two calls running at the same time
        // can both write the same count.
        long count = record.getReceiptCount() + 1;

        ContentValues values = new ContentValues();
        values.put( "receiptCount", count);

        Uri.Builder uribuilder = CONTENT_URI.buildUpon();
        uribuilder.appendQueryParameter("franchiseId", franchiseId);
        Uri uri = uribuilder.build();

        // Once the franchise is found, a failed update returns 0 instead of -1.
        resultCode = 0;
        try {
            resultCode = resolver.update(uri, values, null, null);
        } catch (Exception ex) {
            Log.e(TAG, "Error in Update FranchiseRecord Receipt Count by Uri ("+ uri +")\n" + ex.getMessage());
        }
        return resultCode;
    }

    /**
     * update bonus point
     * @param franchiseId unuqie vendor code
     * @param point bonus point
     * @return when success to update database return true.
     */
    public boolean updatePoint(String franchiseId, long point) {
        boolean result = false;
        long currentPoint = 0;
        int rs = 0;
        FranchiseRecord record = findFranchiseById(franchiseId);

        if(record == null) {
            return result;
        }
        // currentPoint starts at 0 and the record's own points are never read, and values stays
        // empty, so no point is stored.
        currentPoint += point;


        ContentValues values = new ContentValues();

        Uri.Builder uribuilder = CONTENT_URI.buildUpon();
        uribuilder.appendQueryParameter("franchiseId", franchiseId);
        Uri uri = uribuilder.build();

        try {
            rs = resolver.update(uri, values, null, null);
        } catch (Exception ex) {
            Log.e(TAG, "Error in Update FranchiseRecord Bonus Count by Uri ("+ uri +")\n" + ex.getMessage());
        }
        if(rs > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Increase event counter
     * 이벤트 당첨 횟수 증가 시킨다.
     * @param franchiseId vendor code
     * @return if not found vehdor code return false. when success return true
     */
    public boolean updateEventCount(String franchiseId) {
        boolean result = false;
        int resultCode = -1;

        FranchiseRecord record = findFranchiseById(franchiseId);

        if(record == null) {
            return result;
        }

        // Read-then-write increment, so calls running at the same time can lose a count.
        long count = record.getEventCount() + 1;

        ContentValues values = new ContentValues();
        values.put( "eventCount", count);

        Uri.Builder uribuilder = CONTENT_URI.buildUpon();
        uribuilder.appendQueryParameter("franchiseId", franchiseId);
        Uri uri = uribuilder.build();

        try {
            resultCode = resolver.update(uri, values, null, null);
        } catch (Exception ex) {
            Log.e(TAG, "Error in Update FranchiseRecord Event Count by Uri ("+ uri +")\n" + ex.getMessage());
        }
        if(resultCode > 0) {
            result = true;
        }
        return result;
    }


    /**
     * read datas from database
     * @param cursor
     * @return  Object mapped database tuple
     */
    FranchiseRecord readCursor(Cursor cursor) {
        FranchiseRecord item = new FranchiseRecord();
        DateUtil dateUtil = new DateUtil();

        try {
            item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            item.setFranchiseId(cursor.getString(cursor.getColumnIndexOrThrow("franchiseId")));
            item.setFranchiseName(cursor.getString(cursor.getColumnIndexOrThrow("franchiseName")));
            item.setRegisterNo(cursor.getString(cursor.getColumnIndexOrThrow("registerNumber")));
            item.setOwnerName(cursor.getString(cursor.getColumnIndexOrThrow("owner")));
            item.setAddress(cursor.getString( cursor.getColumnIndexOrThrow("address")));
            item.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
            item.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
            item.setContactNumber(cursor.getString(cursor.getColumnIndexOrThrow("contactNumber")));
            item.setFaxNo(cursor.getString(cursor.getColumnIndexOrThrow("faxNumber")));
            item.setHomepage(cursor.getString(cursor.getColumnIndexOrThrow("homepage")));
            item.setReceiptCount(cursor.getInt(cursor.getColumnIndexOrThrow("receiptCount")));
            item.setEventCount(cursor.getInt(cursor.getColumnIndexOrThrow("eventCount")));
            item.setVisitTotal(cursor.getInt(cursor.getColumnIndexOrThrow("visitTotal")));
            item.setVisitMonth(cursor.getInt(cursor.getColumnIndexOrThrow("visitMonth")));
            item.setVisitYear(cursor.getInt(cursor.getColumnIndexOrThrow("visitYear")));
            item.setCreatedDate(dateUtil.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("createdDate"))));
            item.setModifiedDate(dateUtil.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("modifiedDate"))));

        } catch (NumberFormatException nex) {
            Log.e(TAG, "Error in fromCursor " + nex.getMessage());
        } catch (IllegalArgumentException ilex) {
            Log.e(TAG, "Error in fromCursor " + ilex.getMessage());
        }
        return item;
    }

    /**
     * Object to ContentValue Mapper
     * @param record
     * @return ContentValue with "record" attribute
     */
    private ContentValues setContentValue(FranchiseRecord record){
        ContentValues values =  new ContentValues();
        values.put("franchiseId", record.getFranchiseId());
        values.put("franchiseName", record.getFranchiseName());
        values.put("owner", record.getOwnerName());
        values.put("registerNumber", record.getRegisterNo());
        values.put("address", record.getAddress());
        values.put("latitude", record.getLatitude());
        values.put("longitude", record.getLongitude());
        values.put("contactNumber", record.getContactNumber());
        values.put("faxNumber", record.getFaxNo());
        values.put("homepage", record.getHomepage());
        values.put( "visitTotal", record.getVisitTotal());
        values.put( "visitMonth", record.getVisitMonth());
        values.put( "visitYear", record.getVisitYear());
        values.put( "receiptCount", record.getReceiptCount());
        values.put( "eventCount", record.getEventCount());
        // Two separate clock reads, so createdDate and modifiedDate can differ by a millisecond.
        values.put("createdDate", System.currentTimeMillis());
        values.put("modifiedDate", System.currentTimeMillis());

        return values;
    }

}
