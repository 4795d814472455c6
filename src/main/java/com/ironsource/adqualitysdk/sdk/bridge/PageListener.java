package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import java.util.List;

/**
 * Runs a script function as a page loads in a WebView, given this listener, the WebView, the
 * progress (0 to 100) and the script's own arguments. Set on a WebView through a
 * WrappedWebChromeClient.
 */
final class PageListener implements WrappedWebChromeClient.Listener {
    private final List<Object> args;
    private final boolean immediate;
    private final BridgeFunction function;
    private final Scope scope;
    private final ActivityMonitor monitor;

    // immediate: run the function on the WebView's thread; else off the main thread.
    public PageListener(WebViewMediaBridge bridge, List<Object> args, boolean immediate, BridgeFunction function,
                        Scope scope, ActivityMonitor monitor) {
        this.args = args;
        this.immediate = immediate;
        this.function = function;
        this.scope = scope;
        this.monitor = monitor;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        final List args = WebViewMediaBridge.mergeArgs(this.args, new Object[]{this, view, Integer.valueOf(progress)});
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
