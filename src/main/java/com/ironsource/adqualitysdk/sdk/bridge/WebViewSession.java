package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The tracking of one WebView. It wraps the WebView's clients and, when it has a name, adds a
 * JsInterface under that name, and reports: attached and detached (window), loaded (page
 * finished), error, closed (window closed by the page), message (posted by the page), request
 * and response (resources loaded).
 */
public final class WebViewSession extends TrackingSession<WebView>
        implements WrappedWebChromeClient.Listener, View.OnAttachStateChangeListener {
    private String name;
    private List<String> urlPrefixes;
    private boolean includeSubresources;
    private boolean enabled = true;
    private boolean allowDuplicates;
    private volatile String lastLoadedUrl;

    /**
     * name: the page's name for the JsInterface and in each event (none: no interface);
     * urlPrefixes: the URLs whose requests are reported (null: all); includeSubresources: report
     * requests of a page's resources too, not only of its main frame; enabled: report at all;
     * allowDuplicates: report a load of the URL loaded just before again.
     */
    public void configure(String name, List<String> urlPrefixes, boolean includeSubresources, boolean enabled,
                          boolean allowDuplicates) {
        this.name = name;
        this.urlPrefixes = urlPrefixes;
        this.includeSubresources = includeSubresources;
        this.enabled = enabled;
        this.allowDuplicates = allowDuplicates;
    }

    @Override
    public void attach(final WebView webView) {
        webView.addOnAttachStateChangeListener(this);
        if (!WebViewClientUtils.isWrappedWebViewClient(webView)) {
            webView.setWebViewClient(new WrappedWebViewClient(new PageEvents(), WebViewClientUtils.getWebViewClient(webView)));
        }
        WebChromeClient chromeClient = WebViewClientUtils.getWebChromeClient(webView);
        if (!(chromeClient instanceof WrappedWebChromeClient)) {
            webView.setWebChromeClient(new WrappedWebChromeClient(this, chromeClient));
        }
        if (!TextUtils.isEmpty(name)) {
            JsInterface jsInterface = JsInterface.create(webView, name);
            jsInterface.setListener(new JsInterface.MessageListener() {
                @Override
                public void onMessage(JsInterface source, String message) {
                    WebViewSession.this.onMessage(webView, message);
                }
            });
            jsInterface.start();
        }
        if (webView.isAttachedToWindow()) {
            onViewAttachedToWindow(webView);
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        ViewEventListener<WebView, Activity> listener = reporter();
        if (listener != null) {
            listener.onAttached(details(null), (WebView) view, ContextUtils.getActivity(view));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        ViewEventListener<WebView, Activity> listener = reporter();
        if (listener != null) {
            listener.onDetached(details(null), (WebView) view, ContextUtils.getActivity(view));
        }
    }

    private void onPageFinished(WebView view, String url) {
        ViewEventListener<WebView, Activity> listener = reporter();
        if (listener == null || (!allowDuplicates && TextUtils.equals(url, lastLoadedUrl))) {
            return;
        }
        lastLoadedUrl = url;
        listener.onLoaded(details(url), view, ContextUtils.getActivity(view));
    }

    private void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        ViewEventListener<WebView, Activity> listener = reporter();
        if (listener == null) {
            return;
        }
        JSONObject details = details(request.getUrl().toString());
        put(details, "code", error.getErrorCode());
        put(details, "description", String.valueOf(error.getDescription()));
        put(details, "mainFrame", request.isForMainFrame());
        listener.onError(details, view, ContextUtils.getActivity(view));
    }

    // response: null for the request itself, else the answer the WebView's own client gave to it.
    private void onRequest(WebView view, WebResourceRequest request, WebResourceResponse response) {
        ViewEventListener<WebView, Activity> listener = reporter();
        String url = request.getUrl().toString();
        if (listener == null || (!includeSubresources && !request.isForMainFrame()) || !isReported(url)) {
            return;
        }
        if (response == null) {
            listener.onRequest(details(url), view, request, ContextUtils.getActivity(view));
        } else {
            listener.onResponse(details(url), view, response, ContextUtils.getActivity(view));
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        ViewEventListener<WebView, Activity> listener = reporter();
        if (listener != null) {
            listener.onClosed(details(null), window, ContextUtils.getActivity(window));
        }
    }

    private void onMessage(WebView view, String message) {
        ViewEventListener<WebView, Activity> listener = reporter();
        if (listener != null) {
            listener.onMessage(details(null), view, message, ContextUtils.getActivity(view));
        }
    }

    // The listener, or null when nothing is to be reported.
    private ViewEventListener<WebView, Activity> reporter() {
        return enabled ? getListener() : null;
    }

    private boolean isReported(String url) {
        if (urlPrefixes == null) {
            return true;
        }
        for (String prefix : urlPrefixes) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject details(String url) {
        JSONObject details = details();
        put(details, "name", name);
        put(details, "url", url);
        return details;
    }

    private static void put(JSONObject details, String key, Object value) {
        try {
            details.put(key, value);
        } catch (JSONException e) {
            // only finite numbers, strings and booleans are put
        }
    }

    // Hears the WebView's client calls ahead of its own client, through the WrappedWebViewClient.
    private final class PageEvents extends WebViewClient implements WrappedWebViewClient.ResponseListener {

        @Override
        public void onPageFinished(WebView view, String url) {
            WebViewSession.this.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            WebViewSession.this.onReceivedError(view, request, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            onRequest(view, request, null);
            return null;
        }

        @Override
        public void onResponse(WebView view, WebResourceRequest request, WebResourceResponse response) {
            onRequest(view, request, response);
        }
    }
}
