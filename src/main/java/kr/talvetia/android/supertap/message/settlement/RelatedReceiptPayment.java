/*
 * Describes one payment linked to a payment means: identifiers, the paid amount, a creation time
 * kept as raw text, and nested agent and payment-terms objects, all bound by Gson through the
 * @SerializedName keys. No field is checked or derived; each setter just replaces its value.
 */
package kr.talvetia.android.supertap.message.settlement;

import com.google.gson.annotations.SerializedName;

public class RelatedReceiptPayment {
    @SerializedName("InstructionID")
    String instructionID;
    /**
     * Boxed Long, so an absent "PaidAmount" stays null rather than 0; after parsing {} the line
     * long x = getPaidAmount() throws NullPointerException on unboxing.
     */
    @SerializedName("PaidAmount")
    Long paidAmount;
    /**
     * Kept as the JSON string; nothing here parses it into a date or checks its format.
     */
    @SerializedName("CreationDateTime")
    String creationDateTime;
    @SerializedName("LocalInstrumentID")
    String localInstrumentID;
    @SerializedName("AgentParty")
    AgentParty agentParty;
    @SerializedName("IdentifiedPaymentTerms")
    IdentifiedPaymentTerms identifiedPaymentTerms;

    public String getInstructionID() {
        return instructionID;
    }

    public void setInstructionID(String instructionID) {
        this.instructionID = instructionID;
    }

    public Long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getCreationDateTime() {
        return creationDateTime;
    }

    public void setCreationDateTime(String creationDateTime) {
        this.creationDateTime = creationDateTime;
    }

    public String getLocalInstrumentID() {
        return localInstrumentID;
    }

    public void setLocalInstrumentID(String localInstrumentID) {
        this.localInstrumentID = localInstrumentID;
    }

    public AgentParty getAgentParty() {
        return agentParty;
    }

    public void setAgentParty(AgentParty agentParty) {
        this.agentParty = agentParty;
    }

    public IdentifiedPaymentTerms getIdentifiedPaymentTerms() {
        return identifiedPaymentTerms;
    }

    public void setIdentifiedPaymentTerms(IdentifiedPaymentTerms identifiedPaymentTerms) {
        this.identifiedPaymentTerms = identifiedPaymentTerms;
    }
}
