/*
 * Provides a Hashtable of loosely typed values with typed accessors: each getX casts whatever is
 * stored under a String key, and each two-argument getX returns the given default when the key is
 * absent. The put overloads box primitives and drop null objects before storing, which keeps
 * Hashtable's ban on null values from throwing. A value stored as one type and read as another
 * fails with ClassCastException, because no getter converts between types.
 */
package kr.talvetia.android.supertap.model.view;

import java.util.Date;
import java.util.Hashtable;

public class Struct extends Hashtable<Object, Object> {
    private static final long serialVersionUID = 1L;

    /**
     * A missing key returns null and a stored value of another type throws ClassCastException; any
     * reference-type array such as String[] passes this cast.
     */
    public final Object[] getArray(String key) {
        return (Object[]) super.get(key);
    }

    public final Object[] getArray(String key, Object[] defaultValue) {
        // Hashtable never holds null values, so null here means only that the key is absent.
        Object nValue = super.get(key);
        return (nValue != null ? (Object[]) nValue : defaultValue);
    }

    public final Boolean getBoolean(String key) {
        return ((Boolean) super.get(key));
    }

    public final Boolean getBoolean(String key, Boolean defaultValue) {
        Object nValue = super.get(key);
        return ((nValue != null) ? (Boolean) nValue : defaultValue);
    }

    /**
     * Unboxes through the one-argument getBoolean, so a stored non-Boolean value still throws
     * rather than falling back to the default.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        Boolean nValue = getBoolean(key);
        return ((nValue != null) ? nValue.booleanValue() : defaultValue);
    }

    public final byte[] getByteArray(String key) {
        return (byte[]) super.get(key);
    }

    public final byte[] getByteArray(String key, byte[] defaultValue) {
        Object nValue = super.get(key);
        return ((nValue != null) ? (byte[]) nValue : defaultValue);
    }

    public final Date getDate(String key) {
        return (Date) super.get(key);
    }

    public final Date getDate(String key, Date defaultValue) {
        Object nValue = super.get(key);
        return ((nValue != null) ? (Date) nValue : defaultValue);
    }

    /**
     * The int default is widened to float, so a default of 3 comes back as 3.0f when the key is
     * missing.
     */
    public final float getFloat(String key, int defaultValue) {
        Float nValue = getFloat(key);
        return ((nValue != null) ? nValue.floatValue() : defaultValue);
    }

    public final Float getFloat(String key) {
        return ((Float) super.get(key));
    }

    public final Float getFloat(String key, Float defaultValue) {
        Object nValue = super.get(key);
        return ((nValue != null) ? (Float) nValue : defaultValue);
    }

    public final int getInteger(String key, int defaultValue) {
        Integer nValue = getInteger(key);
        return ((nValue != null) ? nValue.intValue() : defaultValue);
    }

    public final Integer getInteger(String key) {
        return ((Integer) super.get(key));
    }

    public final Integer getInteger(String key, Integer defaultValue) {
        Object nValue = super.get(key);
        return ((nValue != null) ? (Integer) nValue : defaultValue);
    }

    public final String getString(String key) {
        return (String) super.get(key);
    }

    public final String getString(String key, String defaultValue) {
        Object nValue = super.get(key);
        return ((nValue != null) ? (String) nValue : defaultValue);
    }

    public final Struct getStruct(String key) {
        return (Struct) super.get(key);
    }

    public final Struct getStruct(String key, Struct defaultValue) {
        Object nValue = super.get(key);
        return ((nValue != null) ? (Struct) nValue : defaultValue);
    }

    /**
     * Boxes to Float so getFloat can read it back; an Integer stored under the same key would make
     * getFloat throw.
     */
    public final Object put(Object key, float value) {
        return super.put(key, new Float(value));
    }

    public final Object put(Object key, int value) {
        return super.put(key, new Integer(value));
    }

    /**
     * Autoboxed to Long; no typed getter here casts to Long, so read it back with the inherited
     * get.
     */
    public final Object put(Object key, long value) {
        return super.put(key, value);
    }

    // Null values are skipped; Hashtable does not accept them.
    public final Object put(Object key, String value) {
        // When value is null the table is untouched and any earlier entry stays: put(k, "x") then
        // put(k, (String) null) still leaves "x" and returns null.
        return ((value != null) ? super.put(key, value) : null);
    }

    public final Object put(Object key, Date value) {
        return ((value != null) ? super.put(key, value) : null);
    }

    public final Object put(Object key, Struct value) {
        return ((value != null) ? super.put(key, value) : null);
    }

    /**
     * Stores the shared Boolean constants instead of new objects, so getBoolean returns
     * Boolean.TRUE or Boolean.FALSE.
     */
    public final Object put(Object key, boolean value) {
        return super.put(key, ((!value) ? Boolean.FALSE : Boolean.TRUE));
    }
}
