/*
 * Callbacks that CommunicationService uses to report connection changes, forwarded packets and
 * decoded receipts to the app.
 */
package kr.talvetia.android.supertap.business;

public interface CommunicationServiceListener {
    void onSuperTapConnected(String device_id);

    void onSuperTapDisconnected();

    void onSuperTapConnectFailed();

    void onDataReceived(int type, String data);

    void onReceiptReceived(String bill_uid, String receipt_html);
}
