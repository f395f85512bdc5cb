/*
 * Drives PacketManager.processPacket directly with frames from Receipts.packet and decodes each
 * reply back into a Packet to check its message type, result code and payload. A listener given to
 * the PacketManager records the HTML of each receipt it hands on. Content-provider row counts show
 * whether a receipt was stored, which depends on the USE_INTERNAL_REPOSITORY preference. setUp
 * clears the static PreferenceManager instance before each test, so preferences set in one test
 * are written through an instance obtained in that test.
 */
package kr.talvetia.android.supertap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kr.talvetia.android.supertap.business.PacketManager;
import kr.talvetia.android.supertap.business.PacketManagerListener;
import kr.talvetia.android.supertap.message.agreement.ProvidedMembershipService;
import kr.talvetia.android.supertap.model.internal.ReceiptRecord;
import kr.talvetia.android.supertap.model.internal.StoreRecord;
import kr.talvetia.android.supertap.protocol.Packet;
import kr.talvetia.android.supertap.repository.FranchiseManager;
import kr.talvetia.android.supertap.repository.ReceiptManager;
import kr.talvetia.android.supertap.repository.StoreManager;
import kr.talvetia.android.supertap.utility.GSonHandler;

@RunWith(RobolectricTestRunner.class)
public class PacketManagerTest {

    private Context context;
    private PacketManager packetManager;
    /**
     * Filled by the listener in arrival order, so toString gives the list of handed-on receipt
     * HTML, e.g. "[<html>one</html>]".
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() {
        PreferenceManager._instance = null;
        context = RuntimeEnvironment.getApplication();
        packetManager = new PacketManager(context, new PacketManagerListener() {
            @Override
            public void onReceiptReceived(String bill_uid, String receipt_data) {
                received.add(receipt_data);
            }
        });
    }

    /**
     * processPacket takes a parsed Packet and returns the reply as bytes; wrapping them in a new
     * Packet reads the reply as the device would.
     */
    private Packet reply(int type, String payload) {
        return new Packet(packetManager.processPacket(Receipts.packet(type, payload)));
    }

    /**
     * Queries every row of the table behind the URI and closes the cursor before returning its
     * count.
     */
    private int rows(android.net.Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void aReceiptIsAcknowledgedAndHandedOnButNotStoredByDefault() {
        // With the preference unset, a 0x10 receipt is answered with the same type, result "1" and
        // plain "OK", and is passed to the listener, yet no receipt row is written.
        Packet reply = reply(0x10, Receipts.json("100-01", "<html>one</html>"));
        assertEquals(0x10, reply.getMessageType());
        assertEquals("1", reply.getResultCode());
        assertEquals("OK", reply.getPayload());
        assertEquals("[<html>one</html>]", received.toString());
        assertEquals(0, rows(ReceiptRecord.CONTENT_URI));
    }

    @Test
    public void aReceiptIsStoredWithItsFranchiseAndStoreWhenTheRepositoryIsOn() {
        // Turning the internal repository on makes processPacket store the receipt, its items,
        // franchise and store.
        PreferenceManager.getInstance(context).setBooleanPreference(PreferenceConstants.USE_INTERNAL_REPOSITORY, true);
        Packet reply = reply(0x11, Receipts.json("100-01", "<html>one</html>"));
        assertEquals("1", reply.getResultCode());
        // A 0x11 receipt gets a JSON reply with Message and StatusCode, where 0x10 got the bare
        // "OK".
        assertEquals("{\"Message\":\"OK\",\"StatusCode\":0}", reply.getPayload());

        // The first receipt in a fresh database gets row id 1.
        ReceiptRecord receipt = new ReceiptManager(context).findReceipt(1);
        assertEquals("<html>one</html>", receipt.getHtml());
        // The AssociatedParty ID 123-45-67890 from Receipts.json is stored as M1234567890, and the
        // seller ID 100-01 as S10001.
        assertEquals("M1234567890", receipt.getFranchiseId());
        assertEquals("S10001", receipt.getStoreId());
        // The stored amount is the ChargeTotalAmount 8000, which equals the two line items 5000 +
        // 3000.
        assertEquals(8000, receipt.getAmount());
        assertEquals("1", receipt.getReceiptId());
        assertEquals(new kr.talvetia.android.supertap.utility.DateUtil().getLongFromDateTimeString("20240105143000").longValue(),
                receipt.getIssueDateTime().getTime());
        // One item row per entry in IncludedTradeLineItem, two in Receipts.json.
        assertEquals(2, rows(kr.talvetia.android.supertap.model.internal.ReceiptItem.CONTENT_URI));
        assertEquals("Coffee Co", new FranchiseManager(context).findFranchiseById("M1234567890").getFranchiseName());
        StoreRecord store = new StoreManager(context).findBranchById("S10001");
        assertEquals("Gangnam store", store.getBranchName());
        assertEquals("M1234567890", store.getFranchiseId());

        // A second receipt of the same store adds no franchise or store; one of another store adds its store.
        reply(0x10, Receipts.json("100-01", "<html>two</html>"));
        // Store 100-02 becomes S10002 under the same franchise, so the franchise table stays at
        // one row while the franchise now lists two stores.
        reply(0x10, Receipts.json("100-02", "<html>three</html>"));
        assertEquals(3, rows(ReceiptRecord.CONTENT_URI));
        assertEquals(1, rows(kr.talvetia.android.supertap.model.internal.FranchiseRecord.CONTENT_URI));
        assertEquals(2, new StoreManager(context).getStoreListByFranchiseId("M1234567890").size());
    }

    @Test
    public void aReceiptWithoutItsHtmlIsRefused() {
        // A BillDocument with no AttachedBinaryFile gives result "e" with "Wrong Receipt", and the
        // listener is never called.
        Packet reply = reply(0x12, "{\"BillDocument\":{}}");
        assertEquals("e", reply.getResultCode());
        assertEquals("Wrong Receipt", reply.getPayload());
        assertTrue(received.isEmpty());
    }

    @Test
    public void connectionInfoAndCashRegisterComeFromThePreferences() {
        PreferenceManager preferences = PreferenceManager.getInstance(context);
        preferences.setStringPreference(PreferenceConstants.CONNECTION_PAYLOAD, "000000000001");
        preferences.setStringPreference(PreferenceConstants.PHONE_NUMBER, "010-1234-5678");
        preferences.setStringPreference(PreferenceConstants.CASH_REGISTER_NUMBER, "POS-7");
        // Type 0x01 builds its JSON from the three preferences set above, with fixed ApplicationID
        // 1 and AddressType "00" and an empty UserID.
        Packet info = reply(0x01, "");
        assertEquals("1", info.getResultCode());
        assertEquals("{\"ApplicationID\":1,\"Phone\":\"010-1234-5678\",\"CashRegister\":\"POS-7\",\"AddressType\":\"00\","
                + "\"UserID\":\"\",\"Payload\":\"000000000001\"}", info.getPayload());
        // Type 0x0A answers with ApplicationID 0 and only the cash register.
        assertEquals("{\"ApplicationID\":0,\"CashRegister\":\"POS-7\"}", reply(0x0A, "").getPayload());

        // A message type with no handler gets result "e" and "Unknown transaction" rather than an
        // exception.
        Packet unknown = reply(0x33, "");
        assertEquals("e", unknown.getResultCode());
        assertEquals("Unknown transaction", unknown.getPayload());
    }

    @Test
    public void membershipPointsAreReadByTheirSchemaKeys() {
        // Deserializes through GSonHandler, so the JSON keys must match the names the class maps
        // them from for the Long values 120 and 30 to arrive.
        ProvidedMembershipService membership = (ProvidedMembershipService) new GSonHandler().deserialize(
                "{\"ThisTimeSavedPointInformation\":120,\"ThisTimeUsedPointInformation\":30}", ProvidedMembershipService.class);
        assertEquals(Long.valueOf(120), membership.getThisTimeSavedPointInformation());
        assertEquals(Long.valueOf(30), membership.getThisTimeUsedPointInformation());
    }
}
