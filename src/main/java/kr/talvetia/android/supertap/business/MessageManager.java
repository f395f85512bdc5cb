/*
 * Builds the reply bytes that PacketManager returns for each request type, reading settings
 * through PreferenceManager and serializing JSON bodies with one shared GSonHandler. Each method
 * wraps its result in a Packet carrying the request's own type, so a reply echoes the code it
 * answers. Message id "1" marks success and "e" marks an error. Receipts may also be written to
 * local storage through ReceiptManager, while several other request types get a fixed error reply.
 */
package kr.talvetia.android.supertap.business;

import android.content.ContentResolver;
import android.content.Context;

import kr.talvetia.android.supertap.PreferenceConstants;
import kr.talvetia.android.supertap.PreferenceManager;
import kr.talvetia.android.supertap.message.ConnectionPacket;
import kr.talvetia.android.supertap.message.ReceiptPacket;
import kr.talvetia.android.supertap.message.StatusPacket;
import kr.talvetia.android.supertap.protocol.Packet;
import kr.talvetia.android.supertap.repository.ReceiptManager;
import kr.talvetia.android.supertap.utility.GSonHandler;

public class MessageManager {
    final String TAG = getClass().getSimpleName();
    Context context;
    ContentResolver resolver;
    PreferenceManager preferenceManager;
    /**
     * Created once in the constructor and reused by every method of this instance.
     */
    GSonHandler gsonHandler;

    public MessageManager(Context context) {
        this.context = context;
        resolver = this.context.getContentResolver();
        preferenceManager = PreferenceManager.getInstance(context);
        gsonHandler = new GSonHandler();
    }

    /**
     * Fills a ConnectionPacket from stored preferences, using each key's default when it is unset:
     * application id 1, and an empty register number, user name and payload. The result goes back
     * as JSON with message id "1".
     */
    final byte[] getConnectionInfo(int message_type) {

        ConnectionPacket message = new ConnectionPacket();
        message.setApplicationId(preferenceManager.getIntPreference(PreferenceConstants.APPLICATION_ID, 1));
        message.setPhone(preferenceManager.getStringPreference(PreferenceConstants.PHONE_NUMBER, "000-0000-00000"));
        message.setCashRegister(preferenceManager.getStringPreference(PreferenceConstants.CASH_REGISTER_NUMBER, ""));
        message.setAddressType(preferenceManager.getStringPreference(PreferenceConstants.RECEIVE_TYPE, "00"));
        message.setUserId(preferenceManager.getStringPreference(PreferenceConstants.SERVER_USER_NAME, ""));
        message.setPayload(preferenceManager.getStringPreference(PreferenceConstants.CONNECTION_PAYLOAD, ""));

        Packet packet = new Packet(message_type, "1", gsonHandler.serialize(message));
        return packet.getBytes();
    }

    /**
     * Stores the receipt under message_uid when the internal repository is on. Either way it
     * returns a reply whose id tells the remote device whether the receipt was accepted.
     */
    final byte[] manageReceipt(int message_type, String message_uid, ReceiptPacket receipt_packet) {

        boolean result_status = false;
        String result_comment = "";

        // An unset preference counts as off here, so the reply is id "1" with plain "OK" and
        // nothing is stored.
        if (!preferenceManager.getBooleanPreference(PreferenceConstants.USE_INTERNAL_REPOSITORY, false)) {
            result_status = true;
            result_comment = "OK";
        } else {
            ReceiptManager receiptManager = new ReceiptManager(context);

            // Storage runs in a fresh ReceiptManager per call.
            long retval = receiptManager.pushAddReceipt(message_uid, receipt_packet);
            StatusPacket statusObject = new StatusPacket();

            // A return above zero gives id "1" with a StatusPacket JSON body (message OK, code 0).
            // Zero or a negative value gives id "e" with a plain error text instead of JSON.
            if (retval > 0) {
                result_status = true;
                statusObject.setMessage("OK");
                statusObject.setStatusCode(0);
                result_comment = gsonHandler.serialize(statusObject);
            } else {
                result_comment = "Failed to manager Receipt";
            }
        }

        Packet packet = new Packet(message_type, result_status ? "1" : "e", result_comment);
        return packet.getBytes();
    }

    final byte[] manageStamp(int message_type, String transmitted_data) {
        String result_comment = "Not yet implemented";

        Packet packet = new Packet(message_type, "e", result_comment);
        return packet.getBytes();
    }

    final byte[] managePoint(int message_type, String transmitted_data) {
        String result_comment = "Not yet implemented";

        Packet packet = new Packet(message_type, "e", result_comment);
        return packet.getBytes();
    }

    final byte[] addEvent(int message_type, String transmitted_data) {
        String result_comment = "Not yet implemented";

        Packet packet = new Packet(message_type, "e", result_comment);
        return packet.getBytes();
    }

    /**
     * Replies with a ConnectionPacket in which only the cash register number is set, read with an
     * empty default. Other fields keep whatever a new ConnectionPacket holds.
     */
    final byte[] getCashRegisterInfo(int message_type) {

        ConnectionPacket connectionPacket = new ConnectionPacket();
        connectionPacket.setCashRegister(preferenceManager.getStringPreference(PreferenceConstants.CASH_REGISTER_NUMBER, ""));

        Packet packet = new Packet(message_type, "1", gsonHandler.serialize(connectionPacket));
        return packet.getBytes();
    }

    final byte[] getCustomerInfo(int message_type, String transmitted_data) {
        String result_comment = "Not yet implemented";

        Packet packet = new Packet(message_type, "e", result_comment);
        return packet.getBytes();
    }

    final byte[] getStampInfo(int message_type, String transmitted_data) {
        String result_comment = "Not yet implemented";

        Packet packet = new Packet(message_type, "e", result_comment);
        return packet.getBytes();
    }

    final byte[] getMemberInfo(int message_type, String transmitted_data) {
        String result_comment = "Not yet implemented";

        Packet packet = new Packet(message_type, "e", result_comment);
        return packet.getBytes();
    }


    final byte[] receiveCoupon(int message_type, String transmitted_data) {
        String result_comment = "Not yet implemented";

        Packet packet = new Packet(message_type, "e", result_comment);
        return packet.getBytes();
    }

    final byte[] getMemberPointInfo(int message_type, String transmitted_data) {
        String result_comment = "Not yet implemented";

        Packet packet = new Packet(message_type, "e", result_comment);
        return packet.getBytes();
    }

    final byte[] pagingCustomer(int message_type, String transmitted_data) {
        String result_comment = "Not yet implemented";

        Packet packet = new Packet(message_type, "e", result_comment);
        return packet.getBytes();
    }

    final byte[] pageCancelCustomer(int message_type, String transmitted_data) {
        String result_comment = "Not yet implemented";

        Packet packet = new Packet(message_type, "e", result_comment);
        return packet.getBytes();
    }

    final byte[] getCardNumber(int message_type, String transmitted_data) {
        String result_comment = "Not yet implemented";

        Packet packet = new Packet(message_type, "e", result_comment);
        return packet.getBytes();
    }
}
