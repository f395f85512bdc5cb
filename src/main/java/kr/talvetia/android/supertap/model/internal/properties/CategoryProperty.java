/*
 * Describes the category table: its name, the content URI and MIME types that refer to it, its
 * column names, a default sort order and the SQL that creates it. All members of an interface are
 * implicitly public, static and final. The strings are compile-time constants, so callers get
 * their values copied in at compile time.
 */
package kr.talvetia.android.supertap.model.internal.properties;

import android.net.Uri;

public interface CategoryProperty {
    /**
     * TABLE_PATH plus a column gives a qualified name, for example TABLE_PATH + NAME is
     * "TB_CATEGORIES.name".
     */
    String TABLE_PATH="TB_CATEGORIES.";
    String TABLE_NAME="TB_CATEGORIES";

    Uri CONTENT_URI = Uri.parse("content://kr.talvetia.android.supertap.provider.ReceiptBooks/"+ TABLE_NAME);
    String CONTENT_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_CATEGORIES";
    String CONTENT_ITEM_TYPE = "vnd.android.supertap.cursor.dir/vnd.kr.talvetia.android.supertap.provider.TB_CATEGORIES";


    String NAME="name";
    String COLOR="color";
    String MEMO="memo";
    
    String DEFAULT_SORT_ORDER="name";
    
    
    /**
     * The key and date columns come from BaseProperty, so renaming a constant there renames the
     * column in this table as well.
     */
    String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+" ("
								+BaseProperty._ID+" INTEGER PRIMARY KEY,"
								+NAME+" TEXT,"
								+COLOR+" TEXT,"
								+MEMO+" TEXT,"
								+BaseProperty.CREATED_DATE+" DATE,"
								+BaseProperty.MODIFIED_DATE+" DATE"
								+");";
    
}
