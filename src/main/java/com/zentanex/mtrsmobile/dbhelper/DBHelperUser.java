/*
 * Stores at most one member in USERDATA. insertUserData deletes all rows before inserting, and the
 * getters read the first row, or the row with a matching code, back as text. cleanUserData empties
 * the table.
 */
package com.zentanex.mtrsmobile.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** USERDATA.db: the one member stored on this phone. */
public class DBHelperUser extends SQLiteOpenHelper {

    public DBHelperUser(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // passwd and the other columns are plain TEXT; this class applies no encoding to them.
        db.execSQL("CREATE TABLE USERDATA (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, pass TEXT, nation TEXT, name TEXT, passwd TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the member in place of any earlier one. */
    public void insertUserData(String code, String pass, String nation, String name, String passwd) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("pass", pass);
        values.put("nation", nation);
        values.put("name", name);
        values.put("passwd", passwd);
        // The delete followed by the insert is what keeps the table at one row; calling insert
        // alone would add a second member.
        db.delete("USERDATA", null, null);
        db.insert("USERDATA", null, values);
    }

    /** The member code, or "" when no member is stored. */
    public String getUserCode() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT code FROM USERDATA", null);
        // Reads whichever row comes first, which is the only one as long as rows are written
        // through insertUserData.
        String code = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return code;
    }

    /** "_id|code|pass|nation|name|passwd" of the member with this code, or "". */
    public String getUserData(String code) {
        // The code is bound as a ? argument, so quotes in it are taken as data, not as SQL.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT _id, code, pass, nation, name, passwd FROM USERDATA WHERE code = ?", new String[]{code});
        String result = cursor.moveToFirst() ? DBHelper.row(cursor) : "";
        cursor.close();
        return result;
    }

    /** Forgets the stored member. */
    public void cleanUserData() {
        // Afterwards getUserCode returns "" until a member is inserted again.
        getWritableDatabase().delete("USERDATA", null, null);
    }
}
