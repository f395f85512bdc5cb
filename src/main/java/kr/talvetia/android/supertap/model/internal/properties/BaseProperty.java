/*
 * Names of the key and timestamp columns used in every table's schema.
 */
package kr.talvetia.android.supertap.model.internal.properties;

public interface BaseProperty {
	String _ID="_id";	
	String CREATED_DATE="createdDate";
	String MODIFIED_DATE="modifiedDate";
}
