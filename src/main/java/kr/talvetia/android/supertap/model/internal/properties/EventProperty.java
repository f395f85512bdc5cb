/*
 * Describes the events table: its content URI and MIME types, its column names, a sort order, the
 * CREATE TABLE statement and three index statements. CREATE_TABLE pulls the key and date columns
 * from BaseProperty and the rest from the constants declared here. The index statements name
 * TABLE_NAME, so they can only run once the table has been created.
 */
package kr.talvetia.android.supertap.model.internal.properties;

import android.net.Uri;

public interface EventProperty {

    /**
     * TABLE_NAME is declared further down. Qualifying it with the interface name makes the forward
     * reference legal. Because it is a constant variable, it already holds its value when this
     * field is initialized, so the URI ends in TB_EVENTS.
     */
    Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+ EventProperty.TABLE_NAME);
    String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_EVENTS";
    String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_EVENTS";


    String FRANCHISE_ID="franchiseId";
    String STORE_ID="storeId";
    String TITLE="title";
    String CONTENTS="contents";
    String TYPE="type";
    String ISSUE_DATE="issueDate";
    /**
     * The SQL column takes this string's value, expiryDate, not the constant's name.
     */
    String EXPIRE_DATE="expiryDate";    
    String MEMO="memo";
    String CALLBACK="callback";
    String URL="url";
    String READ_FLAG="readFlag";
    
    
    /**
     * Orders rows by creation date, newest first.
     */
    String DEFAULT_SORT_ORDER=BaseProperty.CREATED_DATE+" DESC";
    
    String TABLE_PATH="TB_EVENTS.";
    String TABLE_NAME="TB_EVENTS";
    
    // create events table
    String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+" ("
					+BaseProperty._ID+" INTEGER PRIMARY KEY,"
					+FRANCHISE_ID+" INTEGER,"
					+STORE_ID+" INTEGER,"
					+TITLE+" TEXT,"
					+CONTENTS+" TEXT,"
					+TYPE+" INTEGER,"
					+MEMO+" TEXT,"
					+CALLBACK+" TEXT,"
					+URL+" TEXT,"
					+ISSUE_DATE+" DATE,"
					+EXPIRE_DATE+" DATE,"
					+READ_FLAG+" INTEGER,"
					+BaseProperty.CREATED_DATE+" DATE,"
					+BaseProperty.MODIFIED_DATE+" DATE"
					+");";
    
    /**
     * Each statement builds a single-column index. The extra spaces in the index names have no
     * effect on the SQL.
     */
    String CREATE_TITLE_INDEX="CREATE INDEX eventTitleIndex   ON "+TABLE_NAME+" ("+TITLE+");";
    String CREATE_CONTENT_INDEX="CREATE INDEX eventContentIndex ON "+TABLE_NAME+" ("+CONTENTS+");";
    String CREATE_MEMO_INDEX="CREATE INDEX eventMemoIndex    ON "+TABLE_NAME+" ("+MEMO+");";
    
    
}
