/*
 * Sits between a WebView and the chrome client it had, so that a listener hears page progress and
 * window closing while the page behaves as it would under its own client. Every override forwards
 * the same arguments to the wrapped client and returns that client's answer. Only
 * onProgressChanged and onCloseWindow call the listener, and they call it first. WebViewSession
 * installs one, with itself as listener, unless the WebView's chrome client is already of this
 * type, so wrappers are not stacked.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
 * The SDK's WebChromeClient: passes every call on to the client it wraps and tells a listener of
 * the page's progress and of its window being closed.
 */
@SuppressWarnings("deprecation")
public final class WrappedWebChromeClient extends WebChromeClient {
    private final Listener listener;
    private final WebChromeClient client;

    public WrappedWebChromeClient(Listener listener, WebChromeClient client) {
        this.listener = listener;
        // A null client becomes a plain WebChromeClient, so every forward below can call it
        // without a check and gets the platform's default answers.
        this.client = client != null ? client : new WebChromeClient();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The listener is optional; when it is null, only the forward runs.
        if (listener != null) {
            listener.onProgressChanged(view, newProgress);
        }
        client.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        client.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        client.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        client.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The callback is passed on untouched, so hiding the custom view stays with the wrapped
        // client.
        client.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        client.onShowCustomView(view, requestedOrientation, callback);
    }

    @Override
    public void onHideCustomView() {
        client.onHideCustomView();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The new-window message goes only to the wrapped client, and returning its answer leaves
        // to that client whether a window opens.
        return client.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onRequestFocus(WebView view) {
        client.onRequestFocus(view);
    }

    @Override
    public void onCloseWindow(WebView window) {
        // Heard before the wrapped client acts on the close; WebViewSession reports it as a closed
        // event.
        if (listener != null) {
            listener.onCloseWindow(window);
        }
        client.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return client.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return client.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The result object goes only to the wrapped client; when that client answers true, it is
        // the one that must confirm or cancel the result.
        return client.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return client.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
                                        long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Deprecated callbacks are forwarded too, which the class-level suppression covers, so a
        // wrapped client that overrides them still gets them.
        client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        client.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The permission callback stays with the wrapped client, which has to answer it.
        client.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        client.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        client.onPermissionRequest(request);
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        client.onPermissionRequestCanceled(request);
    }

    @Override
    public boolean onJsTimeout() {
        return client.onJsTimeout();
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        client.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return client.onConsoleMessage(consoleMessage);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // The poster and the loading view come straight from the wrapped client; a plain client
        // gives null.
        return client.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return client.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        client.getVisitedHistory(callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A true answer means the wrapped client took filePathCallback and has to deliver the
        // chosen files; the wrapper never calls it.
        return client.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * What the wrapper reports; each method does nothing unless overridden.
     */
    public interface Listener {

        /**
         * WebViewSession overrides only onCloseWindow, so its progress calls land in this empty
         * default.
         */
        default void onProgressChanged(WebView view, int progress) {
        }

        default void onCloseWindow(WebView window) {
        }
    }
}
