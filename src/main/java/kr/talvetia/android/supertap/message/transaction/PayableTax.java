/*
 * Holds one boolean flag under the JSON key "ExemptionIndicator".
 */
package kr.talvetia.android.supertap.message.transaction;

import com.google.gson.annotations.SerializedName;

public class PayableTax {
    @SerializedName("ExemptionIndicator")
    boolean exemptionIndicator = true;

    public boolean isExemptionIndicator() {
        return exemptionIndicator;
    }

    public void setExemptionIndicator(boolean exemptionIndicator) {
        this.exemptionIndicator = exemptionIndicator;
    }
}
