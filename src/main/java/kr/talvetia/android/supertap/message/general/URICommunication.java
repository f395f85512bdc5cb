/*
 * Carries one string under the JSON key "URIID"; Gson binds it to the uriId field, not to the
 * getURIId accessor name.
 */
package kr.talvetia.android.supertap.message.general;

import com.google.gson.annotations.SerializedName;

public class URICommunication {
    @SerializedName("URIID")
    String uriId;

    public String getURIId() {
        return uriId;
    }

    public void setURIId(String uriId) {
        this.uriId = uriId;
    }
}
