/*
 * Holds a single row of purchase details in TEMPDATA. onCreate inserts the row with key TEMP, each
 * update overwrites its columns, and getTempDataResult reads it back as "|"-joined text through
 * DBHelper.row.
 */
package com.zentanex.mtrsmobile.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** TEMPDATA.db: one row holding the purchase the user opened last. */
public class DBHelperTemp extends SQLiteOpenHelper {

    /**
     * Same order as the parameters of updateTempData, which pairs the two arrays by index;
     * changing one order without the other puts values in the wrong columns.
     */
    private static final String[] COLUMNS = {"ref_no", "biz_no", "owner_name", "mbr_tel", "mbr_address", "tran_date", "refund_amt"};

    public DBHelperTemp(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE TEMPDATA (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, ref_no TEXT, biz_no TEXT, owner_name TEXT, "
                + "mbr_tel TEXT, mbr_address TEXT, tran_date TEXT, refund_amt TEXT)");
        // The seed row must exist, because updateTempData only updates and never inserts; without
        // it, every update would change nothing.
        ContentValues values = new ContentValues();
        values.put("key", "TEMP");
        db.insert("TEMPDATA", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void updateTempData(String refNo, String bizNo, String ownerName, String mbrTel, String mbrAddress, String tranDate, String refundAmt) {
        String[] data = {refNo, bizNo, ownerName, mbrTel, mbrAddress, tranDate, refundAmt};
        ContentValues values = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            values.put(COLUMNS[i], data[i]);
        }
        // A null where clause updates every row, which here is only the seed row.
        getWritableDatabase().update("TEMPDATA", values, null, null);
    }

    /** "_id|key|ref_no|biz_no|owner_name|mbr_tel|mbr_address|tran_date|refund_amt". */
    public String getTempDataResult() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM TEMPDATA", null);
        // SELECT * returns the columns in table order, so the text starts with _id and key before
        // the seven data columns.
        String result = cursor.moveToFirst() ? DBHelper.row(cursor) : "";
        cursor.close();
        return result;
    }
}
