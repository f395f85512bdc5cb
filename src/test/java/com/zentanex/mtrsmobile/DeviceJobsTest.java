/*
 * Robolectric tests of the jobs that leave the page: the barcode scanner, the passport camera read
 * and the linked device's frames. Each test builds an App, drives bridge methods, and checks the
 * URLs the WebView loads and what the local databases then hold. Device frames are sent with
 * Device.send, and the app's replies are read back, in order, with Device.receive.
 */
package com.zentanex.mtrsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.zentanex.mtrsmobile.Utility.Aes128;
import com.zentanex.mtrsmobile.cameraread.MainActivity;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTemp;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranDetail;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranList;
import com.zentanex.mtrsmobile.dbhelper.DBHelperUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import kr.talvetia.android.supertap.Device;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class DeviceJobsTest {

    /**
     * A refund slip sent in one frame: header fields joined by pipes, then one group after each
     * comma field per item. Here there are two items, which is why the tests expect two detail
     * records and an item count of 2.
     */
    static final String PAYLOAD = "20240404|101500|R2024040400000000005|1234567890|BIZ NAME|000123|001|STORE A|OWNER KIM|0212345678"
            + "|SEOUL JUNG-GU 1|MREF000000000005|1|TRACKDATA0005|AUTH000005|ISSUER|M12345678|CHN|ZHANG SAN|20200101|19900101|M"
            + "|5000|0|55000|2|,|ITEM A|P001|1|30000|30000|2727|0|0|0|,|ITEM B|P002|1|25000|25000|2273|0|0|0";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each test builds its own App, and with it its own server, which tearDown stops.
     */
    private App app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aScannedReceiptIsKeptAndAnEmptyScanGoesBack() throws Exception {
        app = new App();
        // Consumes the first page load so that later next calls see only the loads this test
        // causes.
        app.next(0);
        app.call("codeReader");
        app.next(100);
        // Peeking leaves the started scanner in place, so scan can take it next.
        assertEquals(CaptureActivity.class.getName(), shadowOf(app.activity).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        app.scan("8801234567890");
        assertEquals("file:///android_asset/reg_refund_slip.html", app.next(2000));
        app.call("getReceiptList");
        // The callback text is the quoted argument, so the receipt list begins with a quote, then
        // number 1, then the scanned barcode.
        assertTrue(app.callback("getReceiptList").startsWith("'1|8801234567890|"));
        // The 2 reaches the bridge's int parameter through App.call's conversion.
        app.call("saveData", "ITEM A", 2);
        assertTrue(app.callback("getAndroidData").startsWith("'1|ITEM A|2|"));
        app.call("requestData");
        assertTrue(app.callback("getAndroidData").startsWith("'1|ITEM A|2|"));

        app.call("codeReader");
        app.next(100);
        // A cancelled scan sends the user back to the index page instead of the slip page.
        app.scan(null);
        assertEquals("file:///android_asset/index.html", app.next(2000));
    }

    @Test
    public void aScannedPassportFillsTheRegistration() throws Exception {
        app = new App();
        app.next(0);
        app.call("ocrScan");
        app.next(100);
        assertEquals(MainActivity.class.getName(), shadowOf(app.activity).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        // The camera sees a heading line and two machine-readable lines; the second gives number
        // E55512345, birth 920315 as 19920315, sex F and expiry 300101 as 20300101.
        app.passport("PASSPORT", "P<CHNLI<<NA<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<", "E555123456CHN9203158F3001019<<<<<<<<<<<<<<02");
        assertEquals("file:///android_asset/reg_member3_scan.html", app.next(2000));
        app.call("loadPdata");
        assertEquals("'E55512345|CHN|LI NA|19920315|F|20300101'", app.callback("getPdata"));
        // Field 6 of the answer is the result code, and the new member is stored under the code
        // the server assigned.
        app.call("saveUserData", "LI NA", "", "E55512345", "CHN", 0, "li2024", "F", "19920315");
        assertEquals("00", app.callback("userSaveComplete").split("\\|")[6]);
        assertEquals("LI NA", new DBHelperUser(context, "USERDATA.db", null, 1).getUserData("100000000003").split("\\|")[4]);
    }

    /** A member's app with the SuperTap service running and the device linked. */
    private void linked() throws Exception {
        // Stores a member, as sign-in would, so the app launches with a member present.
        new DBHelperUser(context, "USERDATA.db", null, 1).insertUserData("100000000001", Aes128.encAES("M12345678"), "CHN", "ZHANG SAN", "123456");
        app = new App();
        app.next(0);
        // Loads the server's three purchases into TRANLIST, so a slip that is added later makes
        // four.
        app.call("loadTranList", "1");
        app.callback("getTranListResult");
        // The device must be advertised before startSuperTab, or there is nothing to link to.
        Device.advertise("SuperTap-01", -40, 3);
        app.call("startSuperTab");
        app.next(100);
    }

    private static int records(String list) {
        // The split limit of -1 keeps the empty piece after the last marker; the head and that
        // piece are not records, so "00|2", "A", "B" and "" count as 2.
        return list.split("jakartatest", -1).length - 2;
    }

    @Test
    public void aRefundSlipFromTheDeviceIsStoredAndShown() throws Exception {
        linked();
        // A slip frame is stored, opens the slip page, and is acknowledged with two replies in
        // this order.
        Device.send(Device.frame(0xC1, PAYLOAD));
        assertEquals("file:///android_asset/slip_detail.html", app.next(5000));
        assertEquals("c1 1 OK", Device.receive());
        assertEquals("2 0 ", Device.receive());

        String purchases = new DBHelperTranList(context, "TRANLIST.db", null, 1).getTranDataResult("TRANLIST");
        // The list grows from three to four records, with the new one last; its fields are taken
        // from PAYLOAD in a different order.
        assertTrue(purchases, purchases.startsWith("00|4jakartatest100000000001|M12345678|CHN|ZHANG SAN|000123|001|STORE A|"));
        assertEquals(4, records(purchases));
        assertTrue(purchases, purchases.endsWith("|R2024040400000000005|N|N|N|0|1|TRACKDATA0005|AUTH000005|ISSUER|2|55000|5000| jakartatest"));
        // The items are stored under the slip number, one record per comma group in PAYLOAD.
        String detail = new DBHelperTranDetail(context, "TRANDETAIL.db", null, 1).getTranDetailData("R2024040400000000005");
        assertEquals(2, records(detail));
        assertTrue(detail, detail.endsWith("ITEM B|P002|1|25000|25000|2273|0|0|0| jakartatest"));
        // The temp row takes its slip number, business fields, date and refund amount from the
        // payload.
        assertTrue(new DBHelperTemp(context, "TEMPDATA.db", null, 1).getTempDataResult().endsWith("|R2024040400000000005|1234567890|OWNER KIM|0212345678|SEOUL JUNG-GU 1|20240404|5000"));
    }

    @Test
    public void aReceiptReachesTheAppAWrongPayloadIsRefusedAndTheLinkDrops() throws Exception {
        linked();
        // A receipt frame carrying JSON is acknowledged and announced with a toast.
        Device.send(Device.frame(0x10, "{\"BillDocument\":{\"AttachedBinaryFile\":[{\"IncludedBinaryObject\":\"<p>r</p>\"}]}}"));
        assertEquals("10 1 OK", Device.receive());
        app.next(500);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Receipt data uniqueID : "));

        // A slip frame carrying only two fields is refused, and the stored list stays at three
        // records.
        Device.send(Device.frame(0xC1, "20240404|101500"));
        assertEquals("c1 e Error", Device.receive());
        assertEquals("00|3", new DBHelperTranList(context, "TRANLIST.db", null, 1).getTranDataResult("TRANLIST").substring(0, 4));

        // The 0x02 frame with an empty payload drops the link, which the app reports in a toast.
        Device.send(Device.frame(0x02, ""));
        app.next(500);
        assertEquals("SuperTap communication service is disconnected ", ShadowToast.getTextOfLatestToast());
    }
}
