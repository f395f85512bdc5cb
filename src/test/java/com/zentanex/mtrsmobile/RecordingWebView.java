package com.zentanex.mtrsmobile;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric's WebView, keeping every URL it is given to load: pages and javascript: callbacks.
 * After clear(), the WebViews that loaded before it are not heard: a late callback of an earlier
 * test's request does not land in the next test's list.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    static final List<String> urls = Collections.synchronizedList(new ArrayList<String>());
    /** Counts the clear() calls: a WebView is heard only until the clear() after its first load. */
    private static int run;
    private int heardIn = -1;

    static synchronized void clear() {
        run++;
        urls.clear();
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        synchronized (RecordingWebView.class) {
            if (heardIn < 0) {
                heardIn = run;
            }
            if (heardIn == run) {
                urls.add(url);
            }
        }
    }
}
