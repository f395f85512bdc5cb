package kr.talvetia.android.supertap.repository;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

import kr.talvetia.android.supertap.model.internal.MemberRecord;
import kr.talvetia.android.supertap.utility.DateUtil;

/**
 * Data-access helper for membership rows behind the inherited CONTENT_URI.
 */
public class MemberManager extends MemberRecord {


    final String TAG = getClass().getSimpleName();
    Context context;
    ContentResolver contentResolver;
    DateUtil utils = new DateUtil();
    final String[] PROJECTIONS = {
            "_id",
            "franchiseId",
            "cardName",
            "memberNumber",
            "holderName",
            "holderAddress",
            "bgColor",
            "expireDate",
            "pointValid",
            "currentPoint",
            "totalPoint",
            "claimedPoint",
            "issueCount",
            "claimCount",
            "issueDate",
            "createdDate",
            "modifiedDate"
    };

    /**
     * Leaves contentResolver null, so any query from an instance built this way throws.
     */
    public MemberManager() {

    }

    public MemberManager(Context context) {
        this.context = context;
        contentResolver = context.getContentResolver();
    }

    /**
     *
     * @param mid   Store Id
     * @param info  Member information
     * @return existing membership record, or the newly added one
     */
    public MemberRecord insertOrGetMemberShip(String mid, MemberRecord info){
        // Changes the caller's object: its franchise id is overwritten before the lookup and the
        // insert.
        info.setFranchiseId(mid);

        MemberRecord member = findMemberShip(info);
        if(member == null) {
            member = addMemberShip(info);
        }
        return member;
    }

    /**
     * Search member infomation to check membership
     * @param askMember
     * @return matching record, or null when not found
     */
    public MemberRecord findMemberShip(MemberRecord askMember) {
        // A row counts as the same membership only when franchise, member number, card name and
        // holder name all match.
        Cursor cursor = null;
        MemberRecord result = null;
        StringBuilder selection = new StringBuilder();
        selection.append("franchiseId").append("=?").append(" AND ");
        selection.append("memberNumber").append("=?").append(" AND ");
        selection.append("cardName").append("=?").append(" AND ");
        selection.append("holderName").append("=?");

        // String.valueOf turns a null franchise id into the text "null". The other arguments are
        // passed as they are, and a null among them makes the query throw, which is logged and
        // gives null.
        String[] selectionArgs = {
                String.valueOf(askMember.getFranchiseId()), askMember.getMemberNo(),
                askMember.getCardName(), askMember.getHolderName()
        };

        try {
            cursor = contentResolver.query( CONTENT_URI, PROJECTIONS,
                    selection.toString(),
                    selectionArgs,
                    null);
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                result = readCursor(cursor);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error in findMemberShip by  Full compare("+ askMember.getHolderName() + ")\n" +
                    ex.getMessage());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Save this object to data repository
     * @return saved data to respository. if not saved return null
     */
    public MemberRecord addMemberShip(MemberRecord item) {
        MemberRecord savedMaster = null;
        Uri uri = null;
        ContentValues values = setContentValues(item);

        try {
            uri = contentResolver.insert(CONTENT_URI, values);
        } catch(Exception ex) {
            Log.e(TAG, "Error in AddMemberShip\n"+ex.getMessage());
        }
        if(uri == null) {
            savedMaster = null;
        }else {
            // The uri from insert is queried directly, so the provider must accept a row uri for
            // reads.
            savedMaster = findMemberByUri(uri);
        }

        return savedMaster;
    }

    /**
     * Update mebership information
     * @param item Object models database field
     * @return true when at least one row was updated
     */
    public boolean updateMemberShip(MemberRecord item) {
        boolean bResult = false;
        long id = item.getMemberId();

        ContentValues values = setContentValues(item);
        // Rows are addressed by local _id, unlike franchises, which are addressed by the
        // franchiseId parameter.
        Uri uri = ContentUris.withAppendedId(CONTENT_URI, id);
        int cnt = 0;
        try {
            cnt = contentResolver.update(uri, values, null, null);
        } catch (Exception ex) {
            Log.e(TAG, "Error in updateMemberShip ID(" + String.valueOf(id) + ")\n" + ex.getMessage());
        }
        bResult = (cnt > 0) ? true : false;
        return bResult;
    }

    /**
     *  Removes the members' rows
     * @param ids  database ids of members
     * @return false when a row is not deleted
     */
    public boolean deleteMemberShip(ArrayList<Long> ids) {
        boolean bResult = true;
        for (long id : ids) {
            try {
                if (contentResolver.delete(ContentUris.withAppendedId(CONTENT_URI, id), null, null) <= 0) {
                    return false;
                }
            } catch (Exception ex) {
                Log.e(TAG, "Error in deleteMemberShip ID(" + String.valueOf(id) + ")\n" + ex.getMessage());
                return false;
            }
        }
        return bResult;
    }


    /**
     * find member by membership number
     * @param mnumber  membership number
     * @return when can't find content return null, on sucessed when found contents return Master Data object instance
     */
    public MemberRecord findMemberByMemberId(String mnumber) {
        MemberRecord result = null;
        StringBuilder where = new StringBuilder();
        where.append("memberNumber").append("=?");

        String[] whereArgs = {mnumber};

        // Not wrapped in try, so provider exceptions reach the caller; when several members share
        // the number, only the first row is returned.
        Cursor cursor =  contentResolver.query(CONTENT_URI, PROJECTIONS, where.toString(),
                whereArgs, null);

        if( cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            result = readCursor(cursor);
        }
        if(cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * find member by membership using Membership ID
     * @param uri URI to set query string
     * @return saved infoirmatino refer database ID. if not exist id return null
     */
    public MemberRecord findMemberByUri(Uri uri) {
        MemberRecord member = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, PROJECTIONS, null, null, null);

            if( cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                member = readCursor(cursor);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error in findMemberByMemberId ID(" + uri + ")\n" + ex.getMessage());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return member;
    }

    /**
     * find Membership by membership Number
     * @param mid   Membership number(manual user perspective)
     * @return when request is sucessed return value.
     */
    public MemberRecord findMemberByMemberNumber(String mid) {
        MemberRecord item = null;
        Cursor cursor = null;
        StringBuilder qsb = new StringBuilder();
        qsb.append("memberNumber");
        qsb.append("=?");

        String[] params = {mid};

        try {
            cursor = contentResolver.query(CONTENT_URI, PROJECTIONS, qsb.toString(), params, null);
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                item = readCursor(cursor);
            }
        }catch(Exception ex) {
            Log.e(TAG, "Error in findMemberByMemberNumber ID(" + mid + ")\n" + ex.getMessage());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * find the first Membership of a franchise
     * @param mid   franchise code
     * @return when request is sucessed return value.
     */
    public MemberRecord findMembersByVendor(String mid) {
        MemberRecord item = null;
        Cursor cursor = null;
        StringBuilder qsb = new StringBuilder();
        qsb.append("franchiseId");
        qsb.append("=?");

        String[] params = {mid};

        try {
            cursor = contentResolver.query(CONTENT_URI, PROJECTIONS, qsb.toString(), params, null);
            // No null check on the cursor; a null cursor throws, the exception is logged, and null
            // is returned. Only the first matching member is returned.
            if(cursor.getCount() > 0 && cursor.moveToFirst()) {
                item = readCursor(cursor);
            }
        }catch(Exception ex) {
            Log.e(TAG, "Error in findMembersByVendor ID(" + mid + ")\n" + ex.getMessage());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * make a member record from the current cursor row
     * @param cursor  SQLite Database Cursor, They must have fields math with Database define content field
     * @return Created instance use database value.
     */
    MemberRecord readCursor(Cursor cursor) {
        MemberRecord master = new MemberRecord();
        master.setMemberId( cursor.getLong(cursor.getColumnIndexOrThrow("_id")) );
        master.setCardName(cursor.getString(cursor.getColumnIndexOrThrow("cardName")));
        master.setMemberNo((cursor.getString(cursor.getColumnIndexOrThrow("memberNumber"))));
        master.setFranchiseId((cursor.getString(cursor.getColumnIndexOrThrow("franchiseId"))));
        master.setHolderName(cursor.getString(cursor.getColumnIndexOrThrow("holderName")));
        master.setHolderAddress((cursor.getString(cursor.getColumnIndexOrThrow("holderAddress"))));
        master.setBgColor((cursor.getString(cursor.getColumnIndexOrThrow("bgColor"))));
        master.setCurrentPoint( cursor.getLong(cursor.getColumnIndexOrThrow("currentPoint")) );
        master.setPointValid(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("pointValid"))) );
        master.setTotalPoint( cursor.getLong(cursor.getColumnIndexOrThrow("totalPoint")) );
        master.setClaimedPoint( cursor.getLong(cursor.getColumnIndexOrThrow("claimedPoint")) );
        master.setIssueCount((cursor.getInt(cursor.getColumnIndexOrThrow("issueCount"))));
        master.setClaimCount((cursor.getInt(cursor.getColumnIndexOrThrow("claimCount"))));
        master.setIssuedDate(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("issueDate"))));
        master.setExpireDate(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("expireDate"))));
        master.setCreated(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("createdDate"))));
        master.setModified(utils.convertDate(cursor.getLong(cursor.getColumnIndexOrThrow("modifiedDate"))));

        return master;
    }

    /**
     * Set parameter data to Object, use update and add new database member row
     * @param item Object models database field
     * @return  ContentValues instance, is conver MasterRecord model to database frame
     */
    ContentValues setContentValues(MemberRecord item) {
        ContentValues values = new ContentValues();
        values.put("franchiseId", item.getFranchiseId());
        values.put("memberNumber", item.getMemberNo());
        values.put("cardName", item.getCardName());
        values.put("holderName", item.getHolderName());
        values.put("holderAddress", item.getHolderAddress());
        values.put("bgColor", item.getBgColor());
        values.put("claimCount", item.getClaimCount());
        values.put("issueCount", item.getIssueCount());
        values.put("currentPoint", item.getCurrentPoint());
        values.put("totalPoint", item.getTotalPoint());
        values.put("claimedPoint", item.getClaimedPoint());
        values.put("pointValid", item.getPointValid() == null ? null : utils.convertDate(item.getPointValid()));
        values.put("expireDate", item.getExpireDate() == null ? null : utils.convertDate(item.getExpireDate()));
        values.put("issueDate", item.getIssuedDate() == null ? null : utils.convertDate(item.getIssuedDate()));

        return values;
    }

}
