/*
 * Top of the transaction side of a receipt message: a line count, the list of
 * IncludedTradeLineItem entries and one ApplicableTradeSettlement, each bound by Gson to its key.
 */
package kr.talvetia.android.supertap.message.transaction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceiptTradeTransaction {
    /**
     * Set independently of includedTradeLineItem; a value of 3 with a two-element list is accepted
     * as is, so it cannot stand in for the list's size.
     */
    @SerializedName("LineItemQuantity")
    Integer lineItemQuantity;
    @SerializedName("IncludedTradeLineItem")
    List<IncludedTradeLineItem> includedTradeLineItem;
    @SerializedName("ApplicableTradeSettlement")
    ApplicableTradeSettlement applicableTradeSettlement;

    public Integer getLineItemQuantity() {
        return lineItemQuantity;
    }

    public void setLineItemQuantity(Integer lineItemQuantity) {
        this.lineItemQuantity = lineItemQuantity;
    }

    public List<IncludedTradeLineItem> getIncludedTradeLineItem() {
        return includedTradeLineItem;
    }

    public void setIncludedTradeLineItem(List<IncludedTradeLineItem> includedTradeLineItem) {
        this.includedTradeLineItem = includedTradeLineItem;
    }

    public ApplicableTradeSettlement getApplicableTradeSettlement() {
        return applicableTradeSettlement;
    }

    public void setApplicableTradeSettlement(ApplicableTradeSettlement applicableTradeSettlement) {
        this.applicableTradeSettlement = applicableTradeSettlement;
    }
}
