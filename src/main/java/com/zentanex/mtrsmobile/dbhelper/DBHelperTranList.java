package com.zentanex.mtrsmobile.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** TRANLIST.db: the last answer of each list the app shows, kept for use without a network. */
public class DBHelperTranList extends SQLiteOpenHelper {

    /**
     * Every key gets its row when the database is created; updates never add rows, so only these
     * keys can hold a value.
     */
    private static final String[] KEYS = {"TRANLIST", "UNTRANLIST", "REFUNDLIST", "POINTLIST", "POINT", "PASSDATA", "TRANINFO"};

    public DBHelperTranList(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is UNIQUE, so each key has exactly one row.
        db.execSQL("CREATE TABLE TRANLIST (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE, value TEXT)");
        for (String key : KEYS) {
            ContentValues values = new ContentValues();
            values.put("key", key);
            // An empty purchase list, so that a purchase from SuperTap can be added to it.
            values.put("value", key.equals("TRANLIST") ? "00|0jakartatest" : "NODATA");
            db.insert("TRANLIST", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void updateTranListData(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        // A key without a row changes nothing and stores nothing.
        getWritableDatabase().update("TRANLIST", values, "key = ?", new String[]{key});
    }

    /** The value stored under key, or "". */
    public String getTranDataResult(String key) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM TRANLIST WHERE key = ?", new String[]{key});
        // "" only for a key without a row; the preset keys give "NODATA" until written.
        String value = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return value;
    }
}
