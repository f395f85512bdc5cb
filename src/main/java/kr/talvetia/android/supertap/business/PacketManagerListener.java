/*
 * Callback through which PacketManager reports each decoded receipt with its generated id.
 */
package kr.talvetia.android.supertap.business;

public interface PacketManagerListener {
    void onReceiptReceived(String bill_uid, String receipt_data);
}
