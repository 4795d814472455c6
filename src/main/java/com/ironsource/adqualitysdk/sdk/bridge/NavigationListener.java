package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

/**
 * Runs a script function when a page starts loading in a WebView and another when it has loaded,
 * each given this listener, the WebView, the URL and the script's own arguments. Set on a WebView
 * through a WrappedWebViewClient.
 */
final class NavigationListener extends WebViewClient {
    private final BridgeFunction onStart;
    private final BridgeFunction onFinish;
    private final List<Object> args;
    private final boolean immediate;
    private final Scope scope;
    private final ActivityMonitor monitor;

    // immediate: run the functions on the WebView's thread; else off the main thread.
    public NavigationListener(WebViewMediaBridge bridge, BridgeFunction onStart, BridgeFunction onFinish, List<Object> args,
                              boolean immediate, Scope scope, ActivityMonitor monitor) {
        this.onStart = onStart;
        this.onFinish = onFinish;
        this.args = args;
        this.immediate = immediate;
        this.scope = scope;
        this.monitor = monitor;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        run(onStart, view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        run(onFinish, view, url);
    }

    private void run(final BridgeFunction function, WebView view, String url) {
        if (function == null) {
            return;
        }
        final List args = WebViewMediaBridge.mergeArgs(this.args, new Object[]{this, view, url});
        if (immediate) {
            function.call(scope, monitor, args);
        } else {
            MainThreadPoster.runOffMainThread(new Task() {
                @Override
                public void run() {
                    function.call(scope, monitor, args);
                }
            });
        }
    }
}
