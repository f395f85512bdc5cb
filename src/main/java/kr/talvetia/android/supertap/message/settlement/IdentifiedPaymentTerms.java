/*
 * Holds one integer read from the JSON key "DurationMeasure".
 */
package kr.talvetia.android.supertap.message.settlement;

import com.google.gson.annotations.SerializedName;

public class IdentifiedPaymentTerms {
    /**
     * Being a primitive int, it stays 0 when the key is absent, so a missing value and an explicit
     * 0 look the same.
     */
    @SerializedName("DurationMeasure")
    int durationMeasure;

    public int getDurationMeasure() {
        return durationMeasure;
    }

    public void setDurationMeasure(int durationMeasure) {
        this.durationMeasure = durationMeasure;
    }
}
