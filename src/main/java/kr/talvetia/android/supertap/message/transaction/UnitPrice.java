/*
 * Holds one boxed Long under "UnitAmount" for a line item's unit price; it is null when the key is
 * missing.
 */
package kr.talvetia.android.supertap.message.transaction;

import com.google.gson.annotations.SerializedName;

public class UnitPrice {
    @SerializedName("UnitAmount")
    Long unitAmount;

    public Long getUnitAmount() {
        return unitAmount;
    }

    public void setUnitAmount(Long unitAmount) {
        this.unitAmount = unitAmount;
    }
}
