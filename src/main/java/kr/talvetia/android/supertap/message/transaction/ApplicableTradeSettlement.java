/*
 * Carries a transaction's settlement figures: discount, payment and total tax amounts as boxed
 * Longs, plus nested service-charge and calculated-tax objects, mapped by Gson from the listed
 * JSON keys. The class does no arithmetic, so totalTaxAmount is not derived from calculatedTax.
 */
package kr.talvetia.android.supertap.message.transaction;

import com.google.gson.annotations.SerializedName;

public class ApplicableTradeSettlement {
    @SerializedName("DiscountAmount")
    Long discountAmount;
    @SerializedName("PaymentAmount")
    Long paymentAmount;
    @SerializedName("TotalTaxAmount")
    Long totalTaxAmount;
    /**
     * Nested objects stay null when their key is absent, so a chain like
     * getCalculatedTax().getTaxFreeAmount() needs a null check at each step.
     */
    @SerializedName("SpecifiedServiceCharge")
    SpecifiedServiceCharge specifiedServiceCharge;
    @SerializedName("CalculatedTax")
    CalculatedTax calculatedTax;

    public Long getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Long getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(Long paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public Long getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(Long totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public SpecifiedServiceCharge getSpecifiedServiceCharge() {
        return specifiedServiceCharge;
    }

    public void setSpecifiedServiceCharge(SpecifiedServiceCharge specifiedServiceCharge) {
        this.specifiedServiceCharge = specifiedServiceCharge;
    }

    public CalculatedTax getCalculatedTax() {
        return calculatedTax;
    }

    public void setCalculatedTax(CalculatedTax calculatedTax) {
        this.calculatedTax = calculatedTax;
    }
}
