/*
 * Groups a receipt's settlement data for Gson: a list of allowance or charge entries, one monetary
 * summation and a list of payment means, each under its own JSON key. Fields are filled by
 * reflection; the accessors only read or replace references.
 */
package kr.talvetia.android.supertap.message.settlement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceiptTradeSettlement {
    /**
     * Stays null when the JSON omits the key, while an empty JSON array gives an empty list, so
     * callers must handle both.
     */
    @SerializedName("SpecifiedReceiptAllowanceCharge")
    List<SpecifiedReceiptAllowanceCharge> specifiedReceiptAllowanceCharge;
    @SerializedName("SpecifiedMonetarySummation")
    SpecifiedMonetarySummation specifiedMonetarySummation;
    @SerializedName("SpecifiedPaymentMeans")
    List<SpecifiedPaymentMeans> specifiedPaymentMeans;

    public SpecifiedMonetarySummation getSpecifiedMonetarySummation() {
        return specifiedMonetarySummation;
    }

    public void setSpecifiedMonetarySummation(SpecifiedMonetarySummation specifiedMonetarySummation) {
        this.specifiedMonetarySummation = specifiedMonetarySummation;
    }

    public List<SpecifiedPaymentMeans> getSpecifiedPaymentMeans() {
        return specifiedPaymentMeans;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object.
     */
    public void setSpecifiedPaymentMeans(List<SpecifiedPaymentMeans> specifiedPaymentMeans) {
        this.specifiedPaymentMeans = specifiedPaymentMeans;
    }

    public List<SpecifiedReceiptAllowanceCharge> getSpecifiedReceiptAllowanceCharge() {
        return specifiedReceiptAllowanceCharge;
    }

    public void setSpecifiedReceiptAllowanceCharge(List<SpecifiedReceiptAllowanceCharge> specifiedReceiptAllowanceCharge) {
        this.specifiedReceiptAllowanceCharge = specifiedReceiptAllowanceCharge;
    }
}
