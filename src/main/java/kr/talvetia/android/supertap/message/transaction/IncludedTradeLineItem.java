/*
 * Describes one line of a receipt transaction: identity and order, text, charge amount, quantity,
 * and nested unit-price, allowance-or-charge, tax and note objects, all filled by Gson from the
 * listed keys. ReceiptTradeTransaction holds these in a list. No value is validated or computed
 * here.
 */
package kr.talvetia.android.supertap.message.transaction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kr.talvetia.android.supertap.message.general.ExtendedNote;

public class IncludedTradeLineItem {
    @SerializedName("ID")
    String id;
    /**
     * Boxed Integer: a missing "SequenceNumeric" gives null, and nothing here orders the list by
     * it or rejects duplicates.
     */
    @SerializedName("SequenceNumeric")
    Integer sequenceNumeric;
    @SerializedName("Description")
    String description;
    /**
     * Set on its own; a unit amount of 500 and a quantity of 3 do not make this 1500 unless the
     * JSON or a caller supplies 1500.
     */
    @SerializedName("ChargeAmount")
    Long chargeAmount;
    @SerializedName("ChargeableUnitQuantity")
    Integer chargeableUnitQuantity;
    @SerializedName("Name")
    String name;
    @SerializedName("UnitPrice")
    UnitPrice unitPrice;
    @SerializedName("ApplicableAllowanceCharge")
    ApplicableAllowanceCharge applicableAllowanceCharge;
    /**
     * When "PayableTax" is absent this is null, not a PayableTax holding its default true flag;
     * that default only applies once an object exists.
     */
    @SerializedName("PayableTax")
    PayableTax payableTax;
    @SerializedName("ExtendedNote")
    List<ExtendedNote> extendedNote;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getSequenceNumeric() {
        return sequenceNumeric;
    }

    public void setSequenceNumeric(Integer sequenceNumeric) {
        this.sequenceNumeric = sequenceNumeric;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(Long chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public Integer getChargeableUnitQuantity() {
        return chargeableUnitQuantity;
    }

    public void setChargeableUnitQuantity(Integer chargeableUnitQuantity) {
        this.chargeableUnitQuantity = chargeableUnitQuantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UnitPrice getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(UnitPrice unitPrice) {
        this.unitPrice = unitPrice;
    }

    public ApplicableAllowanceCharge getApplicableAllowanceCharge() {
        return applicableAllowanceCharge;
    }

    public void setApplicableAllowanceCharge(ApplicableAllowanceCharge applicableAllowanceCharge) {
        this.applicableAllowanceCharge = applicableAllowanceCharge;
    }

    public PayableTax getPayableTax() {
        return payableTax;
    }

    public void setPayableTax(PayableTax payableTax) {
        this.payableTax = payableTax;
    }

    public List<ExtendedNote> getExtendedNote() {
        return extendedNote;
    }

    public void setExtendedNote(List<ExtendedNote> extendedNote) {
        this.extendedNote = extendedNote;
    }
}
