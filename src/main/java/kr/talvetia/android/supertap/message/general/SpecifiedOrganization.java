/*
 * Gson fills name from the Name key, and the setter stores any value, null included, without
 * checks.
 */
package kr.talvetia.android.supertap.message.general;

import com.google.gson.annotations.SerializedName;

/**
 * The organization a party belongs to.
 */
public class SpecifiedOrganization {
    @SerializedName("Name")
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
