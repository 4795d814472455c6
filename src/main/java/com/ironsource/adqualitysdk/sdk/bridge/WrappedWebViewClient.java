/*
 * Stands in as a WebView's client so that a listener observes page loads, errors and resource
 * requests while the wrapped client keeps deciding every outcome. For each call it listens to, the
 * listener runs first and its return value is dropped; then the wrapped client runs and its answer
 * is returned. For intercepted requests given as a WebResourceRequest, a listener that also
 * implements ResponseListener gets a second call with the wrapped client's response.
 * WebViewSession passes its PageEvents as the listener and the WebView's earlier client, read
 * through WebViewClientUtils, as the client.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The SDK's WebViewClient: it wraps the client a WebView had and passes every call on to it. A
 * listener, when given, hears first the calls that it listens to: page started and finished, load
 * errors, requests and responses, URL loading. What a call returns is the wrapped client's answer,
 * and a call that acts on a handler, a message or a key goes to the wrapped client alone.
 */
public class WrappedWebViewClient extends WebViewClient {
    private final WebViewClient listener;
    private final WebViewClient client;

    public WrappedWebViewClient(WebViewClient listener, WebViewClient client) {
        this.listener = listener;
        // A missing original client becomes a plain WebViewClient, so forwards need no null checks
        // and give the platform defaults.
        this.client = client != null ? client : new WebViewClient();
    }

    /**
     * Gives back the wrapped client, which is the plain default one when none was given.
     */
    public final WebViewClient getClient() {
        return client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener's true or false is discarded; only the wrapped client decides whether the
        // load is overridden.
        if (listener != null) {
            listener.shouldOverrideUrlLoading(view, url);
        }
        return client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (listener != null) {
            listener.shouldOverrideUrlLoading(view, request);
        }
        return client.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
        client.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Resource loads, page commits and the other calls without a listener step reach the
        // wrapped client alone.
        client.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        client.onPageCommitVisible(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (listener != null) {
            // The string form reports no response, even to a ResponseListener.
            listener.shouldInterceptRequest(view, url);
        }
        return client.shouldInterceptRequest(view, url);
    }

    // The listener hears the request, then the wrapped client's response as a second call when
    // there is one.
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Example with WebViewSession's PageEvents: it reports the request and returns null, which
        // is dropped. If the wrapped client then serves a response, PageEvents reports it as a
        // response event; otherwise nothing more is heard.
        if (listener != null) {
            listener.shouldInterceptRequest(view, request);
        }
        WebResourceResponse response = client.shouldInterceptRequest(view, request);
        // ResponseListener is not a WebViewClient, so the listener is checked for it here; a null
        // response means the WebView loads the resource itself, and no response is reported.
        if (listener instanceof ResponseListener && response != null) {
            ((ResponseListener) listener).onResponse(view, request, response);
        }
        return response;
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        client.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Both error forms are heard, but WebViewSession's PageEvents overrides only the
        // WebResourceRequest one.
        if (listener != null) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
        client.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (listener != null) {
            listener.onReceivedError(view, request, error);
        }
        client.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP error statuses reach the listener too, though PageEvents does not override this
        // call.
        if (listener != null) {
            listener.onReceivedHttpError(view, request, errorResponse);
        }
        client.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        client.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        client.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The handler reaches only the wrapped client, which must proceed or cancel; a plain
        // WebViewClient cancels.
        client.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        client.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        client.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return client.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        client.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        client.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        client.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning false lets the platform end the app after the renderer is gone; that choice
        // stays with the wrapped client.
        return client.onRenderProcessGone(view, detail);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        client.onSafeBrowsingHit(view, request, threatType, callback);
    }

    /**
     * A listener that also hears the response the wrapped client gave to an intercepted request.
     */
    public interface ResponseListener {

        /**
         * Called only from the WebResourceRequest form of shouldInterceptRequest, after a non-null
         * response, and never for the string form.
         */
        void onResponse(WebView view, WebResourceRequest request, WebResourceResponse response);
    }
}
