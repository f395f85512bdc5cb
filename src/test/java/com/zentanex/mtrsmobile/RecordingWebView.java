package com.zentanex.mtrsmobile;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Robolectric's WebView, keeping every URL it is given to load: pages and javascript: callbacks. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    /**
     * Static, so it holds URLs from every WebView and is never cleared here. Synchronized because
     * it is filled on the main looper and read from the test thread.
     */
    static final List<String> urls = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    @Override
    protected void loadUrl(String url) {
        // Called first, so Robolectric still keeps the last URL it was given.
        super.loadUrl(url);
        urls.add(url);
    }
}
