package kr.talvetia.android.supertap.message.agreement;

/**
 * An event offered to the buyer with the receipt.
 */
public class ActionReceiptEvent {
}
