package com.zentanex.mtrsmobile.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** TRANDETAIL.db: the detail of each purchase, keyed by its refund slip number. */
public class DBHelperTranDetail extends SQLiteOpenHelper {

    public DBHelperTranDetail(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key keeps one row per slip number.
        db.execSQL("CREATE TABLE TRANDETAIL (ref_no TEXT PRIMARY KEY, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the detail, in place of an earlier one for the same slip. */
    public void insertTranDetailData(String refNo, String data) {
        ContentValues values = new ContentValues();
        values.put("ref_no", refNo);
        values.put("data", data);
        // Insert or replace: a row with the same ref_no is dropped first.
        getWritableDatabase().replace("TRANDETAIL", null, values);
    }

    /** The detail of this slip, or "". */
    public String getTranDetailData(String refNo) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM TRANDETAIL WHERE ref_no = ?", new String[]{refNo});
        // "" when no row has this slip number.
        String data = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return data;
    }

    public void cleanTranDetailData() {
        // Drops the detail of every slip.
        getWritableDatabase().delete("TRANDETAIL", null, null);
    }
}
