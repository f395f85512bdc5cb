/*
 * Wraps one string under the JSON key "LocalNumber", which Gson maps to localNumber directly; the
 * getter and setter serve Java callers only.
 */
package kr.talvetia.android.supertap.message.general;

import com.google.gson.annotations.SerializedName;

public class TelephoneCommunication {
    @SerializedName("LocalNumber")
    String localNumber;

    public String getLocalNumber() {
        return localNumber;
    }

    public void setLocalNumber(String localNumber) {
        this.localNumber = localNumber;
    }
}
