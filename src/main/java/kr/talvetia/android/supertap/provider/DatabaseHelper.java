/*
 * Builds and rebuilds the app's SQLite schema through SQLiteOpenHelper, and reads one selection
 * list from it. When the database is first opened, onCreate runs every statement in
 * table_creation_commands in array order and then seeds one TB_CATEGORIES row for each entry in
 * categories. When the stored version is below DATABASE_VERSION, onUpgrade drops every name in
 * table_list and calls onCreate again, so all stored rows are lost. getHeadOfficeNameData turns
 * franchises that have stamp rows into SpinnerObject id/name pairs.
 */
package kr.talvetia.android.supertap.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
	final String TAG = getClass().getSimpleName();
	private Context mContext;
	// 생성 시 기본으로 등록되는 영수증 분류
	String[] categories = {"미분류", "문화비", "교통비", "교육비", "식비", "여가비"};

	/**
	 * The database name and version come from ReceiptBookProviderProperties; SQLiteOpenHelper
	 * compares that version with the stored one on the first getReadableDatabase or
	 * getWritableDatabase call, and only then runs onCreate or onUpgrade. The null factory selects
	 * the default cursor.
	 */
	public DatabaseHelper(Context context) {
		super(context, ReceiptBookProviderProperties.DATABASE_NAME, null, ReceiptBookProviderProperties.DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * The local list shadows the categories field. The first entry is always an empty-id
	 * placeholder, followed by one entry per distinct (franchiseId, franchiseName) pair; for
	 * example, stamps for franchises A, A and B yield three entries: placeholder, A, B. With no
	 * ORDER BY, the order after the placeholder is whatever SQLite returns.
	 */
	public List<SpinnerObject> getHeadOfficeNameData() {
		List<SpinnerObject> categories = new ArrayList<SpinnerObject>();

		// The left join combined with the not-null filter keeps only stamp rows whose franchiseId
		// matches a TB_FRANCHISE_MASTER row, so stamps with unknown franchises add nothing.
		String selectQuery =
				"select distinct T2.franchiseId, T2.franchiseName " +
						" from TB_STAMP_MASTER T1 \n " +
						"    left outer join TB_FRANCHISE_MASTER T2 \n " +
						"        on T1.franchiseId = T2.franchiseId \n " +
						"        where T2.franchiseId not null ";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		categories.add(new SpinnerObject("","전체"));
		// moveToFirst is false on an empty result, so the list then holds only the placeholder.
		if (c.moveToFirst()) {
			do {
				categories.add(new SpinnerObject(c.getString(0), c.getString(1)));
			} while (c.moveToNext());
		}
		// The cursor is closed before the database. Closing the helper's database means the next
		// call through this helper opens it again.
		c.close();
		db.close();

		return categories;
	}

	/**
	 * This is a non-static inner class, so instances need an enclosing DatabaseHelper. toString
	 * returns the name, so adapters that render items through toString, such as ArrayAdapter, show
	 * the name while getId supplies the key.
	 */
	public class SpinnerObject{
		private String databaseId;
		private String databaseValue;

		public SpinnerObject(String databaseId,String databaseValue) {
			this.databaseId=databaseId;
			this.databaseValue=databaseValue;
		}

		public String getId() {
			return databaseId;
		}

		public String getValue() {
			return databaseValue;
		}

		@Override
		public String toString() {
			return databaseValue;
		}

	}
	/**
	 * Tables are created before the indexes that reference them, and category rows are inserted
	 * only after TB_CATEGORIES exists. On the fresh table, _id values are assigned 1 through 6 in
	 * array order, so the first category gets _id 1.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		for ( String c: table_creation_commands ) {
			db.execSQL(c);
		}

		for ( String c : categories ) {
			db.execSQL(SQL_INSERT_CATEGORY(c));
		}
	}

	/**
	 * A read-only open of the file at dbPath acts as the existence test. Any SQLiteException
	 * yields false; otherwise the handle is closed at once and true is returned.
	 */
	private boolean existDataBase(String dbPath) {
		   SQLiteDatabase checkDB = null;
		   
		   try {
		    
		        checkDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
		   } catch (SQLiteException e) {
		       return false;
		   }
		   
		   if (checkDB != null) {
		       checkDB.close();
		   }

		   return (checkDB == null ? false : true);
		}	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The log message states the data loss because the upgrade does not migrate rows.
		Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		// The drop must come first, since onCreate uses plain CREATE statements that fail on names
		// that already exist.
		drop_all_tables(db);
		onCreate(db);
	}


	/**
	 * Uses "if exists" so that names not yet created do not stop the loop; views are dropped as
	 * views.
	 */
	private static void drop_all_tables(SQLiteDatabase db) {
		// Each name is lowercased only for the suffix test: "RECEIPTS_VIEW" becomes "drop view if
		// exists RECEIPTS_VIEW", while "TB_POINTS" becomes "drop table if exists TB_POINTS". Every
		// name that onCreate creates as a table or view must be listed here, or the rebuild hits
		// an existing name. Indexes are not listed because SQLite drops them with their table.
		for ( String table : table_list ) {
			db.execSQL("drop " + (table.toLowerCase().endsWith("_view") ? "view" : "table") + " if exists " + table);
		}
	}



	/* 테이블 목록 */

	final static String [] table_list = {
			"TB_RECEIPT_MASTER"   // 영수증 정보
			,"TB_FRANCHISE_MASTER"  // 프랜차이즈별 정보
			,"TB_STORE_MASTER"      // 가맹점별 정보
			,"TB_STAMP_MASTER"      // 스탬프 정보
			,"TB_STAMP_DETAIL"      // 스탬프 상세정보
			,"TB_EVENTS"            // 이벤트 정보
			,"TB_CATEGORIES" 		// 영수증 분류정보
			,"TB_MEMBERS" 			// 멤버스 정보
			,"TB_RECEIPT_ITEM" 		// 영수증 품목 상세정보
			,"TB_POINTS" 		//Points
			,"RECEIPTS_VIEW"
			,"stamps_view"
			,"members_view"
			,"points_view"
			,"EVENTS_VIEW"
	};


	/**
	 * Each element is one statement, because execSQL runs a single statement per call. SQLite
	 * treats declared lengths such as VARCHAR(20) and types such as DATE only as type affinity,
	 * not as limits. RECEIPTS_VIEW uses left joins, so receipts lacking a store, franchise or
	 * category still appear with nulls. stamps_view, points_view and EVENTS_VIEW use inner joins,
	 * so rows without matching store and franchise rows are hidden, and stamps_view also keeps
	 * only status '1'.
	 */
	final static String [] table_creation_commands = {
			"CREATE TABLE " + "TB_RECEIPT_MASTER" + " ("
					+ "_id INTEGER PRIMARY KEY"
					+ ",uniqueId TEXT"
					+ ",franchiseId VARCHAR(20)"
					+ ",storeId VARCHAR(20)"
					+ ",receiptId VARCHAR(20)"
					+ ",version VARCHAR(10)"
					+ ",typeCode VARCHAR(3)"
					+ ",typeText VARCHAR(3)"
					+ ",issueDateTime VARCHAR(14)"
					+ ",statusCode VARCHAR(2)"
					+ ",currencyCode VARCHAR(3)"
					+ ",amount INTEGER(18)"
					+ ",json BLOB"
					+ ",html BLOB"
					+ ",categoryId INT"
					+ ",createdDate DATE"
					+ ",modifiedDate DATE" +");"

					,"CREATE TABLE " + "TB_RECEIPT_ITEM" + " ("
					+ "_id INTEGER PRIMARY KEY"
					+ ",receiptId INTEGER"
					+ ",sequence INTEGER(3)"
					+ ",name VARCHAR(70)"
					+ ",description VARCHAR(100)"
					+ ",itemId VARCHAR(10)"
					+ ",quantity INTEGER(12)"
					+ ",amount INTEGER(18)"
					+ ",unitPrice INTEGER(18)"
					+ ",createdDate DATE"
					+ ",modifiedDate DATE" +");"

			,"CREATE TABLE " + "TB_FRANCHISE_MASTER" + " ("
					+ "_id INTEGER PRIMARY KEY"
					+ ",franchiseId" + " VARCHAR(20)"
					+ ",franchiseName VARCHAR(50)"
					+ ",owner VARCHAR(25)"
					+ ",registerNumber VARCHAR(10)"
					+ ",contactNumber VARCHAR(15)"
					+ ",faxNumber VARCHAR(15)"
					+ ",address VARCHAR(200)"
					+ ",homepage VARCHAR(25)"
					+ ",latitude DECIMAL(8,6)"
					+ ",longitude DECIMAL(9,6)"
					+ ",storeCount INTEGER"
					+ ",receiptCount INTEGER"
					+ ",eventCount INTEGER"
					+ ",visitTotal INTEGER"
					+ ",visitMonth INTEGER"
					+ ",visitYear INTEGER"
					+ ",createdDate DATE"
					+ ",modifiedDate DATE"
					+ ");"

					,"CREATE TABLE " + "TB_STORE_MASTER" + " ("
					+ "_id INTEGER PRIMARY KEY"
					+ ",franchiseId VARCHAR(20)"
					+ ",storeId VARCHAR(20)"
					+ ",storeName VARCHAR(20)"
					+ ",owner VARCHAR(20)"
					+ ",registerNumber VARCHAR(10)"
					+ ",contactNumber VARCHAR(15)"
					+ ",faxNumber VARCHAR(15)"
					+ ",address VARCHAR(200)"
					+ ",latitude DECIMAL(8,6)"
					+ ",longitude DECIMAL(9,6)"
					+ ",homePage VARCHAR(25)"
					+ ",barcodeType VARCHAR(10)"
					+ ",visitTotal INTEGER"
					+ ",visitMonth INTEGER"
					+ ",visitYear INTEGER"
					+ ",bonusType TEXT"
					+ ",receiptCount" + " INTEGER"
					+ ",eventCount" + " INTEGER"
					+ ",createdDate" + " DATE"
					+ ",modifiedDate" + " DATE"
					+ ");"

			,"CREATE TABLE " + "TB_STAMP_MASTER" + " ("
					+ "_id INTEGER PRIMARY KEY"
					+ ", stampId" + " TEXT"
					+ ",franchiseId" + " TEXT"
					+ ",storeId" + " TEXT"
					+ ",contactNumber" + " TEXT"
					+ ",name" + " TEXT"
					+ ",description" + " TEXT" // 스탬프 설명
					+ ",status" + " TEXT"
					+ ",reserved INTEGER"
					+ ",needed INTEGER"
					+ ",expiryDate" + " DATE"
					+ ",createdDate" + " DATE"
					+ ",modifiedDate" + " DATE"
					+ ");"

			,"CREATE TABLE " + "TB_STAMP_DETAIL" + " ("
					+ "_id INTEGER PRIMARY KEY"
					+ ", stampDetailId" + " TEXT"
					+ ",stampId" + " TEXT"
					+ ",status" + " TEXT"
					+ ",createdDate" + " DATE"
					+ ",modifiedDate" + " DATE"
					+ ");"

			,"CREATE TABLE " + "TB_EVENTS" + " ("
					+ "_id INTEGER PRIMARY KEY"
					+ ",franchiseId INTEGER"
					+ ",storeId INTEGER"
					+ ",title" + " TEXT"
					+ ",contents" + " TEXT"
					+ ",type INTEGER"
					+ ",memo" + " TEXT"
					+ ",callback" + " TEXT"
					+ ",url" + " TEXT"
					+ ",issueDate" + " DATE"
					+ ",expiryDate" + " DATE"
					+ ",readFlag INTEGER"
					+ ",createdDate DATE"
					+ ",modifiedDate DATE" + ");"

			,"CREATE TABLE " + "TB_CATEGORIES" + " ("
					+ "_id INTEGER PRIMARY KEY"
					+ ",name" + " TEXT" // 영수증 분류명
					+ ",color TEXT"                  // 칼라값
					+ ",memo TEXT"                 // 영수증 분류 설명
					+ ",createdDate DATE"
					+ ",modifiedDate DATE" +");"

			,"CREATE TABLE " + "TB_MEMBERS" + " ("
					+ "_id INTEGER PRIMARY KEY"
					+ ",franchiseId TEXT"
					+ ",cardName TEXT"
					+ ",memberNumber TEXT"
					+ ",holderName TEXT"
					+ ",holderAddress TEXT"
					+ ",bgColor VARCHAR"
					+ ",pointValid INTEGER"
					+ ",currentPoint INTEGER"
					+ ",totalPoint INTEGER"
					+ ",claimedPoint INTEGER"
					+ ",issueCount INTEGER"
					+ ",claimCount INTEGER"
					+ ",issueDate DATE"
					+ ",expireDate DATE"
					+ ",createdDate DATE"
					+ ",modifiedDate DATE"
					+ ");"

			,"CREATE TABLE " + "TB_POINTS" + " ("
					+ "_id INTEGER PRIMARY KEY"
					+ ",franchiseId TEXT"
					+ ",storeId TEXT"
					+ ",memberNumber TEXT"
					+ ",transactionType TEXT"
					+ ",pointAmount INTEGER"
					+ ",linkedReceipt INTEGER"
					+ ",memo TEXT"
					+ ",issueDate DATE"
					+ ",readFlag INTEGER"
					+ ",createdDate DATE"
					+ ",modifiedDate DATE" +");"
// 여기서 부터 VIEW 생성

			,"CREATE VIEW RECEIPTS_VIEW AS" +
					" SELECT " +
					"TB_RECEIPT_MASTER._id" +
					",TB_FRANCHISE_MASTER.franchiseId" +
					",franchiseName" +
					",TB_RECEIPT_MASTER.storeId" +
					",storeName" +
					",TB_STORE_MASTER.contactNumber" +
					",TB_STORE_MASTER.registerNumber" +
					",amount" +
					",TB_RECEIPT_MASTER.categoryId" +
					",TB_CATEGORIES.name" +
					",TB_CATEGORIES.color" +
					",typeCode" +
					",statusCode" +
					",TB_RECEIPT_MASTER.issueDateTime" +
					",TB_RECEIPT_MASTER.createdDate" +
					" FROM TB_RECEIPT_MASTER" +
					" Left outer join TB_STORE_MASTER ON (TB_RECEIPT_MASTER.storeId=TB_STORE_MASTER.storeId)" +
					" Left outer join TB_FRANCHISE_MASTER ON (TB_STORE_MASTER.franchiseId=TB_FRANCHISE_MASTER.franchiseId)" +
					" Left outer join TB_CATEGORIES ON (TB_RECEIPT_MASTER.categoryId=TB_CATEGORIES._id)" +
					";"

			,"CREATE VIEW " + "stamps_view" + " AS "
					+ "SELECT TB_STAMP_MASTER._id" +
					",TB_STAMP_MASTER.franchiseId" +
					",franchiseName" +
					",TB_STAMP_MASTER.storeId" +
					",storeName" +
					",name" +
					",TB_STORE_MASTER.contactNumber" +
					",needed" +
					",reserved" +
					",status" +
					",description" +

					" FROM TB_STAMP_MASTER " +
					"INNER JOIN TB_FRANCHISE_MASTER ON (TB_STAMP_MASTER.franchiseId=TB_FRANCHISE_MASTER.franchiseId) " +
					"INNER JOIN TB_STORE_MASTER ON (TB_STAMP_MASTER.storeId=TB_STORE_MASTER.storeId) " +
					"WHERE status='1';"

			,"CREATE VIEW " + "members_view" + " AS "
					+ "SELECT TB_MEMBERS._id" +
					",TB_MEMBERS.franchiseId" +
					",memberNumber" +
					",franchiseName" +
					",cardName" +
					",bgColor" +
					",currentPoint" +
					",totalPoint" +
					",claimedPoint" +
					" FROM TB_MEMBERS Left Outer JOIN TB_FRANCHISE_MASTER ON (TB_MEMBERS.franchiseId=TB_FRANCHISE_MASTER._id)"

			,"CREATE VIEW " + "points_view" + " AS "
					+ "SELECT TB_POINTS._id" +
					",memberNumber" +
					",TB_POINTS.franchiseId" +
					",franchiseName" +
					",TB_POINTS.storeId" +
					",storeName" +
					",transactionType" +
					",pointAmount" +
					",linkedReceipt" +
					",issueDate" +
					" FROM TB_POINTS" +
					" INNER JOIN TB_FRANCHISE_MASTER ON (TB_POINTS.franchiseId=TB_FRANCHISE_MASTER._id)" +
					" INNER JOIN TB_STORE_MASTER ON (TB_POINTS.storeId=TB_STORE_MASTER._id);"

			,"CREATE VIEW " + "EVENTS_VIEW" + " AS "
					+ "SELECT TB_EVENTS._id" +
					",TB_EVENTS.franchiseId" +
					",franchiseName" +
					",TB_EVENTS.storeId" +
					",storeName" +
					",title" +
					",type" +
					",callback" +
					",url" +
					",issueDate" +
					",expiryDate" +
					" FROM TB_EVENTS" +
					" INNER JOIN TB_FRANCHISE_MASTER ON (TB_EVENTS.franchiseId=TB_FRANCHISE_MASTER._id)" +
					" INNER JOIN TB_STORE_MASTER ON (TB_EVENTS.storeId=TB_STORE_MASTER._id);"

			,"CREATE INDEX stampDescIndex ON TB_STAMP_MASTER (description);"
			,"CREATE INDEX stampMemoIndex ON TB_STAMP_MASTER (description);"
			,"CREATE INDEX eventTitleIndex   ON TB_EVENTS (title);"
			,"CREATE INDEX eventMemoIndex    ON TB_EVENTS (memo);"
			,"CREATE INDEX eventContentIndex ON TB_EVENTS (contents);"
	};


	/**
	 * Doubling single quotes keeps the value inside one SQL string literal; for example, O'Brien
	 * becomes 'O''Brien'. String.valueOf turns a null category into the four-letter text null.
	 */
	static final String SQL_INSERT_CATEGORY(String category) {
		// 작은따옴표를 이스케이프하여 SQL 문자열 리터럴로 삽입
		return "INSERT INTO TB_CATEGORIES (name) VALUES ('" + String.valueOf(category).replace("'", "''") + "')" ;
	}
}
