/*
 * Maps a receipt JSON object onto four typed parts: Gson matches each top-level key to a field by
 * its @SerializedName string, then builds that part from the nested object under the key. The
 * getters and setters only read and replace references, so callers walk the result part by part
 * and must null-check each one.
 */
package kr.talvetia.android.supertap.message;

import com.google.gson.annotations.SerializedName;

import kr.talvetia.android.supertap.message.agreement.ReceiptTradeAgreement;
import kr.talvetia.android.supertap.message.billdoc.BillDocument;
import kr.talvetia.android.supertap.message.settlement.ReceiptTradeSettlement;
import kr.talvetia.android.supertap.message.transaction.ReceiptTradeTransaction;

/**
 * A receipt sent by the device: the bill document with its rendered html, and the trade agreement,
 * settlement and transaction it records. Each part is null when its key is missing.
 */
public class ReceiptPacket {
    /**
     * Gson matches the annotation string, not the field name, and the match is case-sensitive, so
     * renaming the field is harmless but changing the string breaks parsing. The fields are
     * package-private, so classes in this package can reach them without the accessors.
     */
    @SerializedName("BillDocument")
    BillDocument billDocument;

    @SerializedName("ReceiptTradeAgreement")
    ReceiptTradeAgreement receiptTradeAgreement;

    @SerializedName("ReceiptTradeSettlement")
    ReceiptTradeSettlement receiptTradeSettlement;

    @SerializedName("ReceiptTradeTransaction")
    ReceiptTradeTransaction receiptTradeTransaction;

    public BillDocument getBillDocument() {
        return billDocument;
    }

    public void setBillDocument(BillDocument billDocument) {
        this.billDocument = billDocument;
    }

    public ReceiptTradeAgreement getReceiptTradeAgreement() {
        return receiptTradeAgreement;
    }

    public void setReceiptTradeAgreement(ReceiptTradeAgreement receiptTradeAgreement) {
        this.receiptTradeAgreement = receiptTradeAgreement;
    }

    public ReceiptTradeSettlement getReceiptTradeSettlement() {
        return receiptTradeSettlement;
    }

    public void setReceiptTradeSettlement(ReceiptTradeSettlement receiptTradeSettlement) {
        this.receiptTradeSettlement = receiptTradeSettlement;
    }

    public ReceiptTradeTransaction getReceiptTradeTransaction() {
        return receiptTradeTransaction;
    }

    public void setReceiptTradeTransaction(ReceiptTradeTransaction receiptTradeTransaction) {
        this.receiptTradeTransaction = receiptTradeTransaction;
    }
}
