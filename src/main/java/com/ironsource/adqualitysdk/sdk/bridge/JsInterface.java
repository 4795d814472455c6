package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * An object that a WebView's pages reach under a name (window.name.postMessage(text)) while it is
 * started; each message goes to the listener.
 */
public final class JsInterface {
    private final WebView webView;
    private final String name;
    private volatile MessageListener listener;

    private JsInterface(WebView webView, String name) {
        this.webView = webView;
        this.name = name;
    }

    public static JsInterface create(WebView webView, String name) {
        return new JsInterface(webView, name);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    // The WebView is touched on the main thread only.
    public void start() {
        final JsInterface self = this;
        MainThreadPoster.runOnMainThread(new Task() {
            @Override
            public void run() {
                webView.addJavascriptInterface(self, name);
            }
        });
    }

    public void stop() {
        MainThreadPoster.runOnMainThread(new Task() {
            @Override
            public void run() {
                webView.removeJavascriptInterface(name);
            }
        });
    }

    // Called by the page's script, on a thread of the WebView.
    @JavascriptInterface
    public void postMessage(String message) {
        MessageListener current = listener;
        if (current != null) {
            current.onMessage(this, message);
        }
    }

    public interface MessageListener {

        void onMessage(JsInterface source, String message);
    }
}
