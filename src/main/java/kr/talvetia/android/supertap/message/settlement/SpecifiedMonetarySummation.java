/*
 * Holds four totals for a settlement's monetary summation, each a boxed Long under its own JSON
 * key. Nothing here computes one total from another; each is whatever the JSON or a setter
 * supplied.
 */
package kr.talvetia.android.supertap.message.settlement;

import com.google.gson.annotations.SerializedName;

public class SpecifiedMonetarySummation {
    /**
     * An absent key leaves the field null, so summing totals needs null checks:
     * {"LineTotalAmount":1000} leaves the other three null.
     */
    @SerializedName("LineTotalAmount")
    Long lineTotalAmount;
    @SerializedName("ChargeTotalAmount")
    Long chargeTotalAmount;
    @SerializedName("TotalPrepaidAmount")
    Long totalPrepaidAmount;
    @SerializedName("ChangeAmount")
    Long changeAmount;

    public Long getLineTotalAmount() {
        return lineTotalAmount;
    }

    public void setLineTotalAmount(Long lineTotalAmount) {
        this.lineTotalAmount = lineTotalAmount;
    }

    public Long getChargeTotalAmount() {
        return chargeTotalAmount;
    }

    public void setChargeTotalAmount(Long chargeTotalAmount) {
        this.chargeTotalAmount = chargeTotalAmount;
    }

    public Long getTotalPrepaidAmount() {
        return totalPrepaidAmount;
    }

    public void setTotalPrepaidAmount(Long totalPrepaidAmount) {
        this.totalPrepaidAmount = totalPrepaidAmount;
    }

    public Long getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(Long changeAmount) {
        this.changeAmount = changeAmount;
    }
}
