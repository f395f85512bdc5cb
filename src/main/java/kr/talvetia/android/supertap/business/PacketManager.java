/*
 * Turns one received Packet into the bytes of its reply. processPacket first checks the packet
 * status, then dispatches on the message type to a MessageManager method. Receipt types are
 * decoded here, reported to the PacketManagerListener under a fresh id and then passed to
 * MessageManager for storing. Each branch, including wrong header, wrong LRC and unknown types,
 * builds a reply carrying the request's type.
 */
package kr.talvetia.android.supertap.business;

import android.content.Context;

import java.util.UUID;

import kr.talvetia.android.supertap.message.ReceiptPacket;
import kr.talvetia.android.supertap.message.billdoc.AttachedBinaryFile;
import kr.talvetia.android.supertap.protocol.Packet;
import kr.talvetia.android.supertap.utility.GSonHandler;

public class PacketManager {
    final String TAG = getClass().getSimpleName();
    Context context;
    PacketManagerListener packetManagerListener;

    /**
     * Created once in the constructor and shared by every processPacket call.
     */
    private MessageManager messageManager;

    public PacketManager(Context context, PacketManagerListener packetManagerListener) {
        this.context = context;
        this.packetManagerListener = packetManagerListener;
        messageManager = new MessageManager(this.context);
    }

    /**
     * CommunicationService writes the returned bytes straight back to the remote device.
     */
    public byte[] processPacket(Packet transmittedPacket) {
        byte[] returnPacket;

        int packetStatus = transmittedPacket.getPacketStatus();
        int message_type = transmittedPacket.getMessageType();

        // -1: wrong header, -2: wrong LRC
        if (packetStatus == -1) {
            returnPacket = new Packet(message_type, "e", "Wrong Header").getBytes();
        } else if (packetStatus == -2) {
            returnPacket = new Packet(message_type, "e", "Wrong LRC").getBytes();
        } else {
            // From CommunicationService, codes above 0x10 reach this switch only when the internal
            // repository preference is on and the code lies outside 0xC0 to 0xFF. For example,
            // 0x20 is then answered by manageStamp.
            switch (message_type) {
                case 0x01:
                    returnPacket = messageManager.getConnectionInfo(message_type);
                    break;
                case 0x02:
                    returnPacket = new Packet(message_type, "1", "Disconnected").getBytes();
                    break;
                case 0x0A:
                    returnPacket = messageManager.getCashRegisterInfo(message_type);
                    break;
                case 0x10:
                case 0x11:
                case 0x12:
                    // 0x10, 0x11 and 0x12 share one path; the type is passed on, so the reply
                    // echoes whichever one arrived.
                    String dataPayload = transmittedPacket.getPayload();
                    GSonHandler gsonHandler = new GSonHandler();

                    ReceiptPacket receipt_packet = null;
                    try {
                        receipt_packet = (ReceiptPacket) gsonHandler.deserialize(dataPayload, ReceiptPacket.class);
                    } catch (RuntimeException e) {
                        // A payload that is not receipt JSON is answered below like any wrong receipt.
                    }
                    // Checks every link down to the first attachment, so it is never read from an empty
                    // list or a null element.
                    if (receipt_packet == null || receipt_packet.getBillDocument() == null
                            || receipt_packet.getBillDocument().getAttachedBinaryFile() == null
                            || receipt_packet.getBillDocument().getAttachedBinaryFile().isEmpty()
                            || !(receipt_packet.getBillDocument().getAttachedBinaryFile().get(0) instanceof AttachedBinaryFile)) {
                        returnPacket = new Packet(message_type, "e", "Wrong Receipt").getBytes();
                        break;
                    }
                    // A new random UUID is made for each receipt and used both as the id given to
                    // the listener and as the id passed to manageReceipt for storing, so the two
                    // can be matched.
                    String message_uid = UUID.randomUUID().toString();
                    // The listener is told before storing is attempted, so it receives the first
                    // attachment's included object even when manageReceipt replies with an error.
                    packetManagerListener.onReceiptReceived(message_uid, receipt_packet.getBillDocument().getAttachedBinaryFile().get(0).getIncludedBinaryObject());
                    returnPacket = messageManager.manageReceipt(message_type, message_uid, receipt_packet);
                    break;
                case 0x20:
                case 0x21:
                case 0x28:
                case 0x29:
                    returnPacket = messageManager.manageStamp(message_type, transmittedPacket.getPayload());
                    break;
                case 0x2F:
                    returnPacket = messageManager.getStampInfo(message_type, transmittedPacket.getPayload());
                    break;
                case 0x3F:
                    returnPacket = messageManager.getMemberInfo(message_type, transmittedPacket.getPayload());
                    break;
                case 0x40:
                case 0x41:
                case 0x48:
                case 0x49:
                    returnPacket = messageManager.managePoint(message_type, transmittedPacket.getPayload());
                    break;
                case 0x4F:
                    returnPacket = messageManager.getMemberPointInfo(message_type, transmittedPacket.getPayload());
                    break;
                case 0x50:
                    returnPacket = messageManager.addEvent(message_type, transmittedPacket.getPayload());
                    break;
                case 0x60:
                    returnPacket = messageManager.pagingCustomer(message_type, transmittedPacket.getPayload());
                    break;
                // 0xA0 is answered by the same method as 0x3F.
                case 0xA0:
                    returnPacket = messageManager.getMemberInfo(message_type, transmittedPacket.getPayload());
                    break;
                case 0xA1:
                    returnPacket = messageManager.getCustomerInfo(message_type, transmittedPacket.getPayload());
                    break;
                default:
                    // A type not listed, such as 0x30, gets an error reply rather than no reply.
                    returnPacket = new Packet(message_type, "e", "Unknown transaction").getBytes();
                    break;
            }
        }
        return returnPacket;
    }
}
