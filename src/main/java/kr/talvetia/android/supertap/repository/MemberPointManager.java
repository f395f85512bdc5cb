/*
 * Records member point transactions through a content provider at MemberPoint.CONTENT_URI and
 * keeps running totals elsewhere in step with them. addPoints turns a MemberPoint into
 * ContentValues with setContentValues and inserts it. It then adds the same amount to the member's
 * counters and to the franchise and store totals. getPointList queries one member's rows newest
 * first, maps each row through readCursor, and keeps only the rows whose linked receipt
 * ReceiptManager can still find. Both methods need an instance built with a Context, since only
 * that constructor sets the resolver.
 */
package kr.talvetia.android.supertap.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kr.talvetia.android.supertap.model.internal.MemberPoint;
import kr.talvetia.android.supertap.model.internal.MemberRecord;
import kr.talvetia.android.supertap.model.internal.ReceiptRecord;
import kr.talvetia.android.supertap.utility.DateUtil;

public class MemberPointManager extends MemberPoint {

    final String TAG = getClass().getSimpleName();

    //utility
    DateUtil utils = new DateUtil();

    /**
     * readCursor looks each column up by name, so column order does not matter. Every name it
     * reads must be listed here, or getColumnIndexOrThrow throws.
     */
    final String[] PROJECTIONS = { 
    		"_id", 
    		"franchiseId",
    		"storeId",
    		"memberNumber",
    		"transactionType",
    		"pointAmount",
    		"linkedReceipt",
    		"memo",
    		"issueDate",
    		"readFlag",
    		"createdDate",
    		"modifiedDate" };
    
    Context context;
    
    ContentResolver resolver;

    /**
     * Leaves context and resolver null, so addPoints and getPointList cannot run on an instance
     * made this way.
     */
    public MemberPointManager() { }
    
    public MemberPointManager(Context context) { 
        this.context = context;
        this.resolver = context.getContentResolver();
    }
    
    
    /**
     * Returns the new row id, taken from the second path segment of the inserted URI. Returns -1
     * when the insert throws or yields no URI, and in that case no totals are touched.
     */
    public long addPoints(MemberPoint point) {
        ContentValues values = setContentValues(point);
        long pointAmount = point.getPointAmount();
        
        String lastPathSegment = "";
        try {
            lastPathSegment = resolver.insert(MemberPoint.CONTENT_URI, values).getPathSegments().get(1);
        } catch (Exception e) {
        	Log.e(TAG, "Error in addPoints\n" + e.getMessage());
        }

        // An empty segment means the insert failed, because the catch above left the segment at
        // its initial empty value.
        if (lastPathSegment.length() < 1) {
        	return -1;

        } else {
        	FranchiseManager franchiseManager = new FranchiseManager(context);
        	StoreManager branchManager = new StoreManager(context);
        	MemberManager membersManager = new MemberManager(context);

            // Always true here, since setContentValues puts memberNumber even when it is null. A
            // member number with no matching record is skipped.
            if (values.containsKey("memberNumber")) {
                String mid = values.getAsString("memberNumber");
                MemberRecord m = membersManager.findMemberByMemberId(mid);
                if (m != null) {
                	// For a member with issueCount 3, totalPoint 100 and currentPoint 40, adding
                	// 25 points gives 4, 125 and 65. A negative amount lowers both point counters.
                	int issueCount = m.getIssueCount()+1;
                	long totalPoint = m.getTotalPoint()+pointAmount;
                	long currentPoint = m.getCurrentPoint()+pointAmount;
                	m.setIssueCount(issueCount);
                	m.setCurrentPoint(currentPoint);
                	m.setTotalPoint(totalPoint);
                	membersManager.updateMemberShip(m);
                }
            }
 
            // Franchise and store totals are updated whether or not a member record was found.
            franchiseManager.updatePoint(point.getFranchiseId(), pointAmount);
            branchManager.updatePoint(point.getStoreId(), pointAmount);
            return Long.parseLong(lastPathSegment);
        }
    }
    
    public List<MemberPoint> getPointList(long membeshipNumber) {
    	List<MemberPoint> list = new ArrayList<MemberPoint>();

    	StringBuilder whereClause = new StringBuilder();
        whereClause.append("memberNumber").append("=?");

        String[] whereArgs = { String.valueOf(membeshipNumber) }; 

        // Rows come back newest issueDate first, and the returned list keeps that order.
        Cursor cursor = resolver.query(MemberPoint.CONTENT_URI, PROJECTIONS, whereClause.toString(), whereArgs, "issueDate DESC");
        if (cursor != null && cursor.getCount() > 0) {
            ReceiptManager manager = new ReceiptManager(context);
            MemberPoint pointStatus;

            // A null or empty cursor skips this loop and gives an empty list.
            while(cursor.moveToNext()) {
            	pointStatus = readCursor(cursor);
            	
            	// only points whose linked receipt exists are listed
            	if (pointStatus.getLinkedReceipt() > 0) {
                    ReceiptRecord receipt = manager.findReceipt(pointStatus.getLinkedReceipt());
                    if (receipt != null) {
                        list.add(pointStatus);
                    }
                }
            }
            
            cursor.close();
        }
    	
    	return list;
    }

    /**
     * set to ContentValues from MemberPoint
     * @param point - MemberPoint
     * @return ContentValues
     */
    ContentValues setContentValues(MemberPoint point) {
        ContentValues values = new ContentValues();

        values.put("linkedReceipt", point.getLinkedReceipt());
        values.put("memberNumber", point.getMemberNumber());
        values.put("franchiseId", point.getFranchiseId());
        values.put("storeId", point.getStoreId());
        values.put("pointAmount", point.getPointAmount());
        values.put("transactionType", point.getTransactionType());
        values.put("memo", point.getMemo());
        // A null issueDate is stored as null; otherwise the value is converted by DateUtil.
        // readCursor reads the column back with getLong and converts it again. readFlag and the
        // created and modified dates are not written here.
        values.put("issueDate", point.getIssueDate() == null ? null : utils.convertDate(point.getIssueDate()));

        return values;
    }

    
    /**
     * read query
     * @param cursor
     * @return POJO class
     */
    MemberPoint readCursor(Cursor cursor) {
    	MemberPoint record = new MemberPoint();

        record.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        record.setFranchiseId(cursor.getString(cursor.getColumnIndexOrThrow("franchiseId")));
        record.setStoreId(cursor.getString(cursor.getColumnIndexOrThrow("storeId")));
        record.setMemberNumber(cursor.getString(cursor.getColumnIndexOrThrow("memberNumber")));
        record.setTransactionType(cursor.getString(cursor.getColumnIndexOrThrow("transactionType")));
        record.setPointAmount(cursor.getInt(cursor.getColumnIndexOrThrow("pointAmount")));
        record.setLinkedReceipt(cursor.getInt(cursor.getColumnIndexOrThrow("linkedReceipt")));
        record.setMemo(cursor.getString(cursor.getColumnIndexOrThrow("memo")));
        // issueDate
        record.setIssueDate(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("issueDate"))));
        // Any nonzero stored value maps to true, so only 0 gives false.
        record.setReadFlag(cursor.getInt(cursor.getColumnIndexOrThrow("readFlag")) == 0 ? false : true);
        record.setCreated(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("createdDate"))));
        record.setModified(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("modifiedDate"))));

        return record;
    }
    
}
