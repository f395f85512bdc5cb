/*
 * Holds a single JSON key, "LineOne", which Gson reads into and writes from the lineOne field by
 * reflection rather than through the accessors.
 */
package kr.talvetia.android.supertap.message.general;

import com.google.gson.annotations.SerializedName;

public class PostalAddress {
    @SerializedName("LineOne")
    String lineOne;

    public String getLineOne() {
        return lineOne;
    }

    public void setLineOne(String lineOne) {
        this.lineOne = lineOne;
    }
}
