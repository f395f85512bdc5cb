/*
 * Keeps two local tables in one database: MONEYBOOK for saved items with a price, and RECEIPT for
 * scanned receipt contents stamped with the day. Rows are read back as plain text, one line per
 * row with "|" between columns, through readRows and the shared row() helper, which the other
 * helpers in this package also use.
 */
package com.zentanex.mtrsmobile.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/** RECEIPT.db: items the pages save and receipt codes read by the barcode scanner, one "|"-joined row a line. */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only the first time the database file is created; later schema changes need
        // onUpgrade.
        db.execSQL("CREATE TABLE MONEYBOOK (_id INTEGER PRIMARY KEY AUTOINCREMENT, item TEXT, price INTEGER, create_at TEXT)");
        db.execSQL("CREATE TABLE RECEIPT (_id INTEGER PRIMARY KEY AUTOINCREMENT, contents TEXT, create_at TEXT)");
    }

    /**
     * Empty, so raising the version number leaves the existing tables and rows untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(String create_at, String item, int price) {
        ContentValues values = new ContentValues();
        values.put("item", item);
        values.put("price", price);
        values.put("create_at", create_at);
        getWritableDatabase().insert("MONEYBOOK", null, values);
    }

    public void insertReceipt(String contents) {
        ContentValues values = new ContentValues();
        values.put("contents", contents);
        // The phone's local date, such as 2024-05-31 in yyyy-MM-dd form; the time of day is not
        // kept.
        values.put("create_at", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        getWritableDatabase().insert("RECEIPT", null, values);
    }

    /** Every saved item as "_id|item|price|create_at", one a line. */
    public String getResult() {
        return readRows("SELECT _id, item, price, create_at FROM MONEYBOOK");
    }

    /** Every scanned receipt as "_id|contents|create_at", one a line. */
    public String getReceiptList() {
        return readRows("SELECT _id, contents, create_at FROM RECEIPT");
    }

    /**
     * Every row, including the last, ends with "\n", so an empty table gives "" and a single row
     * gives "1|...|...\n".
     */
    private String readRows(String sql) {
        StringBuilder result = new StringBuilder();
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            result.append(row(cursor)).append("\n");
        }
        cursor.close();
        return result.toString();
    }

    /** The cursor's current row, its columns "|"-joined, null as "". */
    static String row(Cursor cursor) {
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // No separator before the first column, and null becomes "". For example, _id 3, item
            // coffee, price 4500 and a null create_at give "3|coffee|4500|".
            row.append(i == 0 ? "" : "|").append(cursor.isNull(i) ? "" : cursor.getString(i));
        }
        return row.toString();
    }
}
