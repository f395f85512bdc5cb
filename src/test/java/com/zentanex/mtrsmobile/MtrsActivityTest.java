/*
 * Robolectric tests of the WebView bridge against a refund server that App starts on 127.0.0.1.
 * Each test calls bridge methods the way the pages do and reads the javascript: callback the page
 * would receive, checking the quoted arguments and the local databases. Signing up, signing in,
 * member info, purchases, details, points, refunds and forgetting the member are covered, along
 * with a server that is down or silent. offline() removes the active network, and after that the
 * app must answer from what it stored on earlier online calls, so each offline check follows an
 * online call in the same test.
 */
package com.zentanex.mtrsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentanex.mtrsmobile.Utility.Aes128;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranDetail;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranList;
import com.zentanex.mtrsmobile.dbhelper.DBHelperUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import kr.talvetia.android.supertap.CoreService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class MtrsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private App app;

    @After
    public void tearDown() {
        // app stays null if the App constructor threw, so there is nothing to stop.
        if (app != null) {
            app.stop();
        }
    }

    /** The sample member of the stand-in's data, stored as a sign-in leaves it. */
    private void storeMember() throws Exception {
        // The password is stored encrypted with Aes128, as the sign-in flow stores it.
        new DBHelperUser(context, "USERDATA.db", null, 1).insertUserData("100000000001", Aes128.encAES("M12345678"), "CHN", "ZHANG SAN", "123456");
    }

    private void offline() {
        // A null active network is what these tests treat as being offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void theAppOpensWelcomeAsksForTheCameraAndStartsSuperTapForAMember() throws Exception {
        app = new App();
        // With no member stored, the app opens welcome, asks for the camera, and starts no
        // service.
        assertEquals("file:///android_asset/welcome.html", app.next(0));
        assertEquals(Manifest.permission.CAMERA, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(app.activity).getNextStartedService());
        // Stops this App's server before a second App starts its own.
        app.stop();

        storeMember();
        app = new App();
        // Once a member is stored, launching starts CoreService.
        assertEquals(CoreService.class.getName(), shadowOf(app.activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void thePageLearnsTheNetworkAndLanguage() throws Exception {
        app = new App();
        app.next(0);
        app.call("requestNetwork", "welcome");
        // The answer is the network state, followed by the page name that was passed in, quoted.
        assertEquals("true,'welcome'", app.callback("getNetwork"));
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline check.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        offline();
        app.call("requestNetwork", "welcome");
        assertEquals("false,'welcome'", app.callback("getNetwork"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.call("requestNetwork", "welcome");
        assertEquals("true,'welcome'", app.callback("getNetwork"));
        app.call("loadLang");
        assertEquals("'en'", app.callback("getLang"));
        app.call("setMessage", "hi");
        // The answer is a fixed message, whatever text is sent.
        assertEquals("'ANDROID -> JAVASCRIPT CALL!!'", app.callback("getAndroidMessage"));
    }

    @Test
    public void anOutsideLinkOpensInTheBrowserAndAnAppPageInTheApp() throws Exception {
        app = new App();
        app.next(0);
        WebView view = app.activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Both URLs are taken over by the client: the outside one loads nothing in the WebView and
        // goes to an ACTION_VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.com/"));
        assertNull(app.next(0));
        Intent browser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/", browser.getDataString());
        // An asset page is loaded in the WebView itself.
        assertTrue(client.shouldOverrideUrlLoading(view, "file:///android_asset/index.html"));
        assertEquals("file:///android_asset/index.html", app.next(0));
    }

    @Test
    public void aNewMemberIsRegisteredAndStored() throws Exception {
        app = new App();
        app.next(0);
        // The answer splits on pipes into the result code at index 6 and the new member code at
        // index 8; that code is also stored locally.
        app.call("saveUserData", "김민지", "", "K98765432", "KOR", 0, "pw1234", "F", "19950505");
        String[] answer = app.callback("userSaveComplete").split("\\|");
        assertEquals("00", answer[6]);
        assertEquals("100000000003", answer[8]);
        DBHelperUser users = new DBHelperUser(context, "USERDATA.db", null, 1);
        assertEquals("100000000003", users.getUserCode());
        assertEquals("김민지", users.getUserData("100000000003").split("\\|")[4]);

        // The same registration sent again is refused with 99, and the stored member code stays
        // the same.
        app.call("saveUserData", "김민지", "", "K98765432", "KOR", 0, "pw1234", "F", "19950505");
        assertEquals("99", app.callback("userSaveComplete").split("\\|")[6]);
        assertEquals("100000000003", users.getUserCode());
    }

    @Test
    public void anExistingMemberSignsInByPassportAndIsStored() throws Exception {
        app = new App();
        app.next(0);
        // Passport number, country and password are checked by the server; the answer carries the
        // member code.
        app.call("existingMemberReg", "M12345678", "CHN", "123456");
        assertEquals("'00|정상|100000000001|1510|'", app.callback("requestExistingMemberReg"));
        // Fetches the member's details and stores them on the device, so a later getUserData finds
        // the name.
        app.call("existingMemberLoadInfoSave", "100000000001", "CHN", "M12345678");
        assertEquals("'00|100000000001|M12345678|CHN|ZHANG SAN|19900101|M|123456|'", app.callback("existingMemberInfoSaveComp"));
        assertEquals("ZHANG SAN", new DBHelperUser(context, "USERDATA.db", null, 1).getUserData("100000000001").split("\\|")[4]);

        // A wrong password makes the answer start with 99.
        app.call("existingMemberReg", "M12345678", "CHN", "wrong");
        assertTrue(app.callback("requestExistingMemberReg").startsWith("'99|"));
    }

    @Test
    public void theMemberSeesAndUpdatesTheirInfoAndChecksTheirPassword() throws Exception {
        storeMember();
        app = new App();
        app.next(0);
        // The page argument picks the callback: "index" answers with name and code, "my" with the
        // code alone.
        app.call("loadUserCode", "index");
        assertEquals("'ZHANG SAN','100000000001'", app.callback("getIndexUserCode"));
        app.call("loadUserCode", "my");
        assertEquals("'100000000001'", app.callback("getMyUserCode"));
        app.call("loadUserInfo");
        assertEquals("'M12345678|CHN|ZHANG SAN|19900101|M|'", app.callback("getUserInfo"));
        // The update's answer arrives through the loadUserInfo callback, and a fresh load then
        // shows the new name.
        app.call("updateUserInfo", "ZHANG WEI", "M12345678", "CHN", "123456", "M", "19900101");
        assertEquals("'00| jakartatest'", app.callback("loadUserInfo"));
        app.call("loadUserInfo");
        assertEquals("'M12345678|CHN|ZHANG WEI|19900101|M|'", app.callback("getUserInfo"));

        // The page name is passed back after the result, so the calling page can tell the answer
        // is its own.
        app.call("requestCertification", "123456", "my");
        assertEquals("'00|정상|100000000001|1510|','my'", app.callback("requestCertificationResult"));
        app.call("requestCertification", "000000", "my");
        assertTrue(app.callback("requestCertificationResult").startsWith("'99|"));
    }

    /** The records of a list answer: each ends with the marker, as its head does. */
    private static int records(String list) {
        return list.split("jakartatest", -1).length - 2;
    }

    @Test
    public void purchaseListsComeFromTheServerAndOfflineFromTheDevice() throws Exception {
        storeMember();
        app = new App();
        app.next(0);
        // The page arguments are strings; the server gives three purchases, and one not yet taken
        // out.
        app.call("loadTranList", "1");
        String all = app.callback("getTranListResult");
        assertTrue(all, all.startsWith("'00|3jakartatest100000000001|M12345678|CHN|ZHANG SAN|000123|001|STORE A|"));
        assertEquals(3, records(all));
        app.call("loadUnTranList", "2");
        String notTakenOut = app.callback("getUnTranListResult");
        assertEquals(1, records(notTakenOut));
        assertTrue(notTakenOut, notTakenOut.contains("|BUSAN MART|"));

        // Offline answers must equal the last online ones word for word, so the app keeps the raw
        // answer text.
        offline();
        app.call("loadTranList", "1");
        assertEquals(all, app.callback("getTranListResult"));
        app.call("loadUnTranList", "2");
        assertEquals(notTakenOut, app.callback("getUnTranListResult"));
    }

    @Test
    public void aPurchaseDetailIsShownMappedAndCleared() throws Exception {
        storeMember();
        app = new App();
        app.next(0);
        // The answer to saveTempTranData comes before the temp row is written, so the test polls
        // the database until the row appears.
        app.call("saveTempTranData", "R2024020100000000002|2208123456|이영희|0237771234|서울 중구 명동길 12|20240201|6000", "product");
        assertEquals("", app.callback("nextPageSlipProduct"));
        while (!new com.zentanex.mtrsmobile.dbhelper.DBHelperTemp(context, "TEMPDATA.db", null, 1).getTempDataResult().contains("R2024020100000000002")) {
            Thread.sleep(10);
        }
        app.call("loadTranDetailList");
        String detail = app.callback("getTranDetailListResult");
        assertTrue(detail, detail.startsWith("'00|"));
        // The detail comes from the server, with the temp row's business fields appended as extra
        // quoted arguments.
        assertTrue(detail, detail.contains("|명동화장품|MREF000000000002|20240201|111500|1|TRACKDATA0002|AUTH000002|R2024020100000000002|"));
        assertTrue(detail, detail.contains("jakartatest수분크림|C100|2|"));
        assertTrue(detail, detail.endsWith("','2208123456','이영희','0237771234','서울 중구 명동길 12','6000'"));

        app.call("loadTranDetailListMapping", "20240201", "R2024020100000000002");
        // The callback name is spelled as the bridge sends it; the mapped detail is exactly what
        // TRANDETAIL stores under the slip number.
        String mapped = app.callback("tranDetailListMappinhResult");
        DBHelperTranDetail details = new DBHelperTranDetail(context, "TRANDETAIL.db", null, 1);
        assertEquals(mapped, "'" + details.getTranDetailData("R2024020100000000002") + "'");

        offline();
        app.call("loadTranDetailList");
        // Offline, only the first quoted argument, the stored detail, is compared, with its
        // closing quote put back after the split.
        assertEquals(mapped, app.callback("getTranDetailListResult").split("','")[0] + "'");

        app.call("cleanTranDetail");
        assertEquals("", app.callback("cleanComp"));
        assertEquals("", details.getTranDetailData("R2024020100000000002"));
    }

    @Test
    public void pointsTheirHistoryAndAChangeIntoARefund() throws Exception {
        storeMember();
        app = new App();
        app.next(0);
        app.call("loadPoint");
        // Point balance starts at 1510 with 0 changed; changing 500 leaves 1510 - 500 = 1010,
        // which loadPoint then reports together with the 500.
        assertEquals("'00|1510|1510|0| jakartatest'", app.callback("pointResult"));
        app.call("loadPointTranList");
        String history = app.callback("getPointTranListResult");
        assertEquals(3, records(history));
        app.call("requestPointChange", "1", "4111111111111111", "500");
        String change = app.callback("pointChangeResult");
        assertTrue(change, change.startsWith("'00|"));
        assertTrue(change, change.endsWith("|500|1510|1010'"));
        app.call("loadPoint");
        assertEquals("'00|1510|1010|500| jakartatest'", app.callback("pointResult"));

        offline();
        // Offline, the balance and history come from the last online answers.
        app.call("loadPoint");
        assertEquals("'00|1510|1010|500| jakartatest'", app.callback("pointResult"));
        app.call("loadPointTranList");
        assertEquals(history, app.callback("getPointTranListResult"));
    }

    @Test
    public void refundsTheirSummaryASlipMappedAndARefundRequested() throws Exception {
        storeMember();
        app = new App();
        app.next(0);
        app.call("loadRefundList");
        String refunds = app.callback("getRefundListResult");
        // One refund summary record before a new refund is requested.
        assertTrue(refunds, refunds.startsWith("'00|5000|55000|1| jakartatest5000|55000|000123|001|STORE A|20240105|"));
        app.call("loadTranInfo");
        assertEquals("'00|100000000001|1|5000|1|2500| jakartatest'", app.callback("getTranInfoResult"));

        // Mapping a slip adds a purchase, so the list grows from three records to four.
        app.call("requestMApping", "R2024030300000000004");
        String mapping = app.callback("mappingResult");
        assertTrue(mapping, mapping.startsWith("'00|정상|20240303|120000|R2024030300000000004|1018899000|"));
        app.call("loadTranList", "1");
        assertEquals(4, records(app.callback("getTranListResult")));

        // After the refund request, the summary list holds two records.
        app.call("requestRefund", "1", "4111111111111111");
        String refund = app.callback("refundResult");
        assertTrue(refund, refund.startsWith("'00|정상|M12345678|CHN|ZHANG SAN|6000|66000|1|2|1| jakartatest000245|002|"));
        app.call("loadRefundList");
        assertEquals(2, records(app.callback("getRefundListResult")));
    }

    @Test
    public void forgettingTheMemberClearsTheDeviceAndGoesToWelcome() throws Exception {
        storeMember();
        app = new App();
        app.next(0);
        // Forgetting the member clears the stored member and the POINT key, then loads welcome.
        app.call("deleteUserInfo");
        assertEquals("file:///android_asset/welcome.html", app.next(5000));
        assertEquals("", new DBHelperUser(context, "USERDATA.db", null, 1).getUserCode());
        assertEquals("NODATA", new DBHelperTranList(context, "TRANLIST.db", null, 1).getTranDataResult("POINT"));
    }

    @Test
    public void aServerThatIsDownGivesTheErrorAnswer() throws Exception {
        storeMember();
        app = new App();
        app.next(0);
        // With the server stopped, registration answers 'error', and the update answers 'error'
        // through loadUserInfo.
        app.stop();
        app.call("saveUserData", "김민지", "", "K98765432", "KOR", 0, "pw1234", "F", "19950505");
        assertEquals("'error'", app.callback("userSaveComplete"));
        app.call("updateUserInfo", "ZHANG WEI", "M12345678", "CHN", "123456", "M", "19900101");
        assertEquals("'error| jakartatest'", app.callback("loadUserInfo"));
    }

    @Test
    public void twoRequestsAtOnceEachGetTheirOwnAnswer() throws Exception {
        storeMember();
        app = new App();
        app.next(0);
        // The two answers may arrive in either order, so each is checked with contains, over five
        // rounds.
        for (int i = 0; i < 5; i++) {
            app.call("loadPoint");
            app.call("loadTranInfo");
            List<String> answers = Arrays.asList(app.next(15000), app.next(15000));
            assertTrue(answers.toString(), answers.contains("javascript:pointResult('00|1510|1510|0| jakartatest')"));
            assertTrue(answers.toString(), answers.contains("javascript:getTranInfoResult('00|100000000001|1|5000|1|2500| jakartatest')"));
        }
    }

    @Test
    public void aServerThatDoesNotAnswerGivesTheNoAnswerCode() throws Exception {
        storeMember();
        app = new App();
        app.next(0);
        // The socket is bound but never accepts, so the app gets no reply; the property is changed
        // after launch and the next request still uses it.
        ServerSocket silent = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        System.setProperty("mtrs.server", "127.0.0.1:" + silent.getLocalPort());
        app.call("loadPoint");
        // A silent server yields code 98 with zeroed points before callback's 15 second wait runs
        // out.
        assertEquals("'98|0|0|0| jakartatest'", app.callback("pointResult"));
        silent.close();
    }
}
