/*
 * Points the backend and Dangol base URLs, read from system properties, at a MockWebServer and
 * checks the requests that SuperTapService, BackendController and DangolController send. Each test
 * queues its responses in the order the calls are made, since MockWebServer answers requests in
 * that order. Responses are delivered on the main looper, so await idles it between polls, and
 * each follow-up request in a chain is only sent once the reply to the one before has been handled
 * there.
 */
package kr.talvetia.android.supertap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kr.talvetia.android.supertap.restapi.BackendController;
import kr.talvetia.android.supertap.restapi.DangolController;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RestApiTest {
    /**
     * A result code of "1" counts as success, which lets a registration chain go on.
     */
    private static final String OK = "{\"resultCode\":\"1\"}";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Both controllers use the same server, so one queue of responses serves all requests.
        System.setProperty("supertap.backend.url", server.url("/").toString());
        System.setProperty("supertap.dangol.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the properties keeps later tests from reaching a server that has been shut
        // down.
        System.clearProperty("supertap.backend.url");
        System.clearProperty("supertap.dangol.url");
        server.shutdown();
    }

    /** Runs the main looper, where Retrofit answers, until the condition gives a value. */
    private static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    private RecordedRequest nextRequest() throws Exception {
        // takeRequest returns null after 5 ms when no request has arrived, which makes await idle
        // the looper and try again.
        return await(() -> server.takeRequest(5, TimeUnit.MILLISECONDS));
    }

    @Test
    public void pushAndMailRegistrationJoinTakeTokenAndAddTheAddress() throws Exception {
        // Six replies for two registrations of three requests each: join, access token and
        // address; only the first token reply carries access_token.
        server.enqueue(new MockResponse().setBody(OK));
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"1\",\"access_token\":\"tok1\"}"));
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody(OK));
        }
        Application application = RuntimeEnvironment.getApplication();
        // The ANDROID_ID set here is sent as the password on join and token requests.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c1d");
        PreferenceManager._instance = null;
        // The background service preference is turned on and bindService for CoreService is
        // answered with the binder of a Robolectric-built CoreService.
        PreferenceManager.getInstance(application).setBooleanPreference(PreferenceConstants.USE_BACKGROUND_SERVICE, true);
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, CoreService.class),
                Robolectric.buildService(CoreService.class).create().get().onBind(new Intent()));
        SuperTapService service = new SuperTapService(Robolectric.buildActivity(Activity.class).setup().get(), new SuperTapServiceTest.Events());

        service.registerShapMailService("kim", "kim@example.com");
        RecordedRequest join = nextRequest();
        // A mail registration joins with userType 01 and then adds the address with addressType
        // 02, the "@" encoded as %40.
        assertEquals("POST /user/join?userId=kim&password=5f2b9c1d&userType=01&userName=kim",
                join.getMethod() + " " + join.getPath());
        assertEquals("/oauth/accessToken?grantType=password&clientId=YOUR_CLIENT_ID&clientSecret=YOUR_CLIENT_SECRET"
                + "&username=kim&password=5f2b9c1d", nextRequest().getPath());
        RecordedRequest address = nextRequest();
        assertEquals("/addresses/addressAdd?userId=kim&addressType=02&systemType=app1&address=kim%40example.com",
                address.getPath());
        // The token from the second reply is sent as a bearer token on the address request.
        assertEquals("Bearer tok1", address.getHeader("Authorization"));

        service.registerPushService("lee");
        assertEquals("/user/join", nextRequest().getRequestUrl().encodedPath());
        assertEquals("/oauth/accessToken", nextRequest().getRequestUrl().encodedPath());
        // A push registration uses addressType 11 with an empty address.
        assertEquals("/addresses/addressAdd?userId=lee&addressType=11&systemType=app1&address=", nextRequest().getPath());
    }

    @Test
    public void registrationGoesOnAfterE003AndStopsOnABodyThatIsNotJson() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0\",\"errorCode\":\"E003\"}"));
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        // E003 on join does not stop the chain, so the token request follows; its body is not
        // JSON, which ends the chain with a toast and no address request.
        new BackendController(RuntimeEnvironment.getApplication()).registerUser("kim", "11", "");

        assertEquals("/user/join", nextRequest().getRequestUrl().encodedPath());
        assertEquals("/oauth/accessToken", nextRequest().getRequestUrl().encodedPath());
        assertEquals("등록에 실패했습니다.", await(ShadowToast::getTextOfLatestToast));
        assertEquals(2, server.getRequestCount());

        ShadowToast.reset();
        // A 500 on join ends the chain after one request with the same toast, making three
        // requests in total.
        server.enqueue(new MockResponse().setResponseCode(500));
        new BackendController(RuntimeEnvironment.getApplication()).registerUser("kim", "11", "");
        assertEquals("/user/join", nextRequest().getRequestUrl().encodedPath());
        assertEquals("등록에 실패했습니다.", await(ShadowToast::getTextOfLatestToast));
        assertEquals(3, server.getRequestCount());
    }

    /**
     * Serves as both the Context and the listener for DangolController and keeps the last callback
     * as text.
     */
    static class StoreScreen extends ContextWrapper implements DangolController.DangolControllerListener {
        String result;

        StoreScreen() {
            super(RuntimeEnvironment.getApplication());
        }

        public void onGetStoreList(String result) {
            this.result = "list " + result;
        }

        public void onResultFail(String resultCode, String resultMessage) {
            result = "fail " + resultCode + " " + resultMessage;
        }
    }

    @Test
    public void storeListGoesToTheListenerAndAFailingResultToOnResultFail() throws Exception {
        String stores = "{\"result\":\"1\",\"stores\":[{\"name\":\"Cafe\"}]}";
        server.enqueue(new MockResponse().setBody(stores));
        server.enqueue(new MockResponse().setBody("{\"result\":\"0\",\"result_code\":\"E101\",\"result_message\":\"bad key\"}"));
        StoreScreen screen = new StoreScreen();
        DangolController controller = new DangolController(screen);

        controller.getStoreList("2", "cust7");
        RecordedRequest request = nextRequest();
        // The first argument becomes a path segment before the fixed 10, and the customer key is a
        // query parameter.
        assertEquals("/store/2/10?customer_key=cust7", request.getPath());
        assertEquals("Bearer YOUR_DP_TOKEN", request.getHeader("Authorization"));
        assertEquals("list " + stores, await(() -> screen.result));

        // Clearing the result makes await wait for the next callback instead of returning the old
        // one.
        screen.result = null;
        controller.getStoreList("3", "cust7");
        // A result of "0" goes to onResultFail with the result_code and result_message fields.
        assertEquals("fail E101 bad key", await(() -> screen.result));
    }
}
