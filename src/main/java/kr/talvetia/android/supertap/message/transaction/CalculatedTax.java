/*
 * Holds two tax figures, the calculated amount and the tax-free amount, each a boxed Long under
 * its JSON key.
 */
package kr.talvetia.android.supertap.message.transaction;

import com.google.gson.annotations.SerializedName;

public class CalculatedTax {
    @SerializedName("CalculatedAmount")
    Long calculatedAmount;
    /**
     * Independent of calculatedAmount; either may be null on its own.
     */
    @SerializedName("TaxFreeAmount")
    Long taxFreeAmount;

    public Long getCalculatedAmount() {
        return calculatedAmount;
    }

    public void setCalculatedAmount(Long calculatedAmount) {
        this.calculatedAmount = calculatedAmount;
    }

    public Long getTaxFreeAmount() {
        return taxFreeAmount;
    }

    public void setTaxFreeAmount(Long taxFreeAmount) {
        this.taxFreeAmount = taxFreeAmount;
    }
}
