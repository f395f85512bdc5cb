package com.zentanex.mtrsmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.zentanex.mtrsmobile.cameraread.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import kr.talvetia.android.supertap.CoreService;
import kr.talvetia.android.supertap.PreferenceManager;
import refundserver.RefundServer;

/**
 * The app as a user has it: MtrsActivity against the refund server stand-in on 127.0.0.1, with the
 * bridge's methods called as the pages call them. Runs under Robolectric with RecordingWebView.
 */
class App {
    /**
     * The data file path is relative to the working directory of the test run.
     */
    final RefundServer server = new RefundServer(new File("stubs/refundserver/refund-data.txt"));
    ActivityController<MtrsActivity> controller;
    MtrsActivity activity;
    AndroidBridge bridge;
    private int seen;

    App() throws Exception {
        // The host binds the SuperTap CoreService; the SuperTap preferences start afresh.
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Binding CoreService returns the binder of a newly created CoreService.
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, CoreService.class),
                Robolectric.buildService(CoreService.class).create().get().onBind(new Intent()));
        Field preferences = PreferenceManager.class.getDeclaredField("_instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
        // The port comes from start(0). It must be in mtrs.server before launch() so the app
        // reaches this server.
        System.setProperty("mtrs.server", "127.0.0.1:" + server.start(0));
        // urls is static and shared across tests. It is cleared so that index 0 lines up with
        // seen, which starts at zero.
        RecordingWebView.urls.clear();
        launch();
    }

    /** The user opens the app. */
    void launch() {
        controller = Robolectric.buildActivity(MtrsActivity.class).setup();
        activity = controller.get();
        // After restart() this is a new bridge belonging to the new activity.
        bridge = (AndroidBridge) shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface("HybridApp");
    }

    /** The user closes the app and opens it again. */
    void restart() {
        controller.pause().stop().destroy();
        launch();
    }

    /** Stops the server; the app stays pointed at its closed port on 127.0.0.1. */
    void stop() {
        server.stop();
    }

    /** Plays the barcode scanner screen: it read contents, or the user backed out when contents is null. */
    void scan(String contents) {
        // This consumes the pending started activity, so scan must follow a call that started the
        // scanner.
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scanner, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                contents == null ? null : new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
    }

    /** Plays the passport scan the app started: the camera photographs the lines; a failed read is left with "back". */
    void passport(String... lines) throws Exception {
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity scanner = Robolectric.buildActivity(MainActivity.class, scan).setup().get();
        photograph(scanner, lines);
        // A scanner that is still open failed the read and shows a dialog. Its negative button
        // backs out.
        if (!scanner.isFinishing()) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Plays the camera app: draws the lines into the picture the activity asked for and returns to it. */
    static void photograph(Activity activity, String... lines) throws Exception {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Each line gets 100 px plus 60 px of margin. With 3 lines the image is 360 px high, with
        // baselines at 100, 200 and 300.
        BufferedImage image = new BufferedImage(1300, 100 * lines.length + 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 40));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 40, 100 * i + 100);
        }
        // Where the app's PictureProvider puts the picture of the Uri in EXTRA_OUTPUT.
        ImageIO.write(image, "jpg", new File(activity.getCacheDir(), "passport.jpg"));
        // This clears earlier dialogs so the wait below stops only on one raised by this photo.
        ShadowAlertDialog.reset();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The loop polls up to 300 × 50 ms = 15 s, idling the main looper. It stops when the
        // activity finishes or a dialog appears.
        for (int i = 0; i < 300 && !activity.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Calls the bridge method of that name as the page does; numbers go to int parameters. */
    void call(String name, Object... args) throws Exception {
        // The first public method that matches both name and argument count is used.
        for (Method method : AndroidBridge.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = args.clone();
                for (int i = 0; i < values.length; i++) {
                    if (method.getParameterTypes()[i] == int.class) {
                        // An int parameter accepts either "1" or 2 and turns it into an Integer.
                        values[i] = Integer.valueOf(String.valueOf(values[i]));
                    }
                }
                method.invoke(bridge, values);
                return;
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }

    /** The next URL the WebView loads, JavaScript string escapes read back; null after waitMs. */
    String next(long waitMs) throws InterruptedException {
        // The loop polls every 10 ms. With waitMs 0 it still idles and checks once.
        for (long waited = 0; waited <= waitMs; waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            if (RecordingWebView.urls.size() > seen) {
                // seen advances, so each URL is returned once and in load order.
                return unescape(RecordingWebView.urls.get(seen++));
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** The arguments of the next javascript: callback, which must be name. */
    String callback(String name) throws InterruptedException {
        String url = next(15000);
        if (url == null || !url.startsWith("javascript:" + name + "(")) {
            throw new AssertionError("expected " + name + " but was " + url);
        }
        // The prefix and the closing parenthesis are stripped, so javascript:getLang('en') gives
        // 'en' with its quotes.
        return url.substring(("javascript:" + name + "(").length(), url.length() - 1);
    }

    static String unescape(String text) {
        Matcher escape = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(text);
        StringBuffer result = new StringBuffer();
        while (escape.find()) {
            // quoteReplacement keeps a decoded $ or \ from being read as a group reference.
            escape.appendReplacement(result, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(escape.group(1), 16))));
        }
        return escape.appendTail(result).toString();
    }
}
