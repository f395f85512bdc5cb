/*
 * Holds one boxed Long under "DisbursementAmount", nested in ApplicableTradeSettlement; an absent
 * key leaves it null.
 */
package kr.talvetia.android.supertap.message.transaction;

import com.google.gson.annotations.SerializedName;

public class SpecifiedServiceCharge {
    @SerializedName("DisbursementAmount")
    Long disbursementAmount;

    public Long getDisbursementAmount() {
        return disbursementAmount;
    }

    public void setDisbursementAmount(Long disbursementAmount) {
        this.disbursementAmount = disbursementAmount;
    }
}
