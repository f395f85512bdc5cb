package com.zentanex.mtrsmobile;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Robolectric's WebView, keeping every URL it is given to load: pages and javascript: callbacks.
 * After clear(), the WebViews that loaded before it are not heard: a late callback of an earlier
 * test's request does not land in the next test's list.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    static final List<String> urls = Collections.synchronizedList(new ArrayList<String>());
    private static final Set<WebView> current = new HashSet<WebView>();
    private static final Set<WebView> earlier = new HashSet<WebView>();

    @RealObject
    private WebView webView;

    static synchronized void clear() {
        earlier.addAll(current);
        current.clear();
        urls.clear();
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        synchronized (RecordingWebView.class) {
            if (!earlier.contains(webView)) {
                current.add(webView);
                urls.add(url);
            }
        }
    }
}
