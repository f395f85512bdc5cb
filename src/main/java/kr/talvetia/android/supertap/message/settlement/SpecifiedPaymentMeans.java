/*
 * Models one payment means of a settlement: type code and text, paid amount, free text, an
 * optional card object, a linked RelatedReceiptPayment and a list of notes, all under Gson key
 * names. It is the step from ReceiptTradeSettlement's payment list down to RelatedReceiptPayment
 * and, through it, IdentifiedPaymentTerms.
 */
package kr.talvetia.android.supertap.message.settlement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kr.talvetia.android.supertap.message.general.ExtendedNote;

public class SpecifiedPaymentMeans {
    @SerializedName("TypeCode")
    String typeCode;
    /**
     * This amount and the PaidAmount inside relatedReceiptPayment are separate fields; nothing
     * here keeps them equal, and either may be null when its key is missing.
     */
    @SerializedName("PaidAmount")
    Long paidAmount;
    @SerializedName("TypeText")
    String typeText;
    @SerializedName("Information")
    String information;
    @SerializedName("ApplicableFinancialCard")
    ApplicableFinancialCard applicableFinancialCard;
    @SerializedName("RelatedReceiptPayment")
    RelatedReceiptPayment relatedReceiptPayment;
    /**
     * Null when "ExtendedNote" is absent; the getter returns the stored list itself, so a caller
     * editing it changes this object.
     */
    @SerializedName("ExtendedNote")
    List<ExtendedNote> extendedNote;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public Long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public ApplicableFinancialCard getApplicableFinancialCard() {
        return applicableFinancialCard;
    }

    public void setApplicableFinancialCard(ApplicableFinancialCard applicableFinancialCard) {
        this.applicableFinancialCard = applicableFinancialCard;
    }

    public RelatedReceiptPayment getRelatedReceiptPayment() {
        return relatedReceiptPayment;
    }

    public void setRelatedReceiptPayment(RelatedReceiptPayment relatedReceiptPayment) {
        this.relatedReceiptPayment = relatedReceiptPayment;
    }

    public List<ExtendedNote> getExtendedNote() {
        return extendedNote;
    }

    public void setExtendedNote(List<ExtendedNote> extendedNote) {
        this.extendedNote = extendedNote;
    }
}
