package com.zentanex.mtrsmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.talvetia.android.supertap.CoreService;
import kr.talvetia.android.supertap.PreferenceManager;
import refundserver.RefundServer;

/**
 * The app as a user has it: MtrsActivity against the refund server stand-in on 127.0.0.1, with the
 * bridge's methods called as the pages call them. Runs under Robolectric with RecordingWebView.
 */
class App {
    final RefundServer server = new RefundServer(new File("stubs/refundserver/refund-data.txt"));
    final ActivityController<MtrsActivity> controller;
    final MtrsActivity activity;
    final AndroidBridge bridge;
    private int seen;

    App() throws Exception {
        // The host binds the SuperTap CoreService; the SuperTap preferences start afresh.
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, CoreService.class),
                Robolectric.buildService(CoreService.class).create().get().onBind(new Intent()));
        Field preferences = PreferenceManager.class.getDeclaredField("_instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
        System.setProperty("mtrs.server", "127.0.0.1:" + server.start(0));
        RecordingWebView.urls.clear();
        controller = Robolectric.buildActivity(MtrsActivity.class).setup();
        activity = controller.get();
        bridge = (AndroidBridge) shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface("HybridApp");
    }

    void stop() {
        server.stop();
        System.clearProperty("mtrs.server");
    }

    /** Calls the bridge method of that name as the page does; numbers go to int parameters. */
    void call(String name, Object... args) throws Exception {
        for (Method method : AndroidBridge.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = args.clone();
                for (int i = 0; i < values.length; i++) {
                    if (method.getParameterTypes()[i] == int.class) {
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
        for (long waited = 0; waited <= waitMs; waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            if (RecordingWebView.urls.size() > seen) {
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
        return url.substring(("javascript:" + name + "(").length(), url.length() - 1);
    }

    static String unescape(String text) {
        Matcher escape = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(text);
        StringBuffer result = new StringBuffer();
        while (escape.find()) {
            escape.appendReplacement(result, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(escape.group(1), 16))));
        }
        return escape.appendTail(result).toString();
    }
}
