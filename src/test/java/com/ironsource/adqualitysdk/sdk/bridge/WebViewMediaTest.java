/*
 * Tests WebViewMediaBridge, which turns script functions into WebView clients, click, touch and
 * media listeners and registered callbacks, and calls methods by name. recordTarget builds each
 * script function as a syntax tree that calls recorder.hit(target), so Recorder.seen lists the
 * target each function received. ownCalls lists calls that reached the host's own clients and
 * listeners. Each test compares both lists to show whether the script, the host's code, or both
 * ran. setUp defines "recorder" in a fresh session's scope so the trees can resolve that name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.net.http.SslError;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebViewMediaTest {

    /** What a script function was handed, and an object to call methods on by name. */
    public static final class Recorder {
        /**
         * Filled only by hit, in call order, so its size counts the script calls.
         */
        public final List<Object> seen = new ArrayList<Object>();

        /**
         * Script trees reach this through a FunctionCallNode named "hit" whose first argument is
         * the recorder itself.
         */
        public void hit(Object value) {
            seen.add(value);
        }

        /**
         * Private, so a call through invokeMethod shows that it reaches non-public methods by
         * name.
         */
        private String secret() {
            return "found";
        }
    }

    private final WebViewMediaBridge bridge = new WebViewMediaBridge();
    private final Recorder recorder = new Recorder();
    private final List<String> ownCalls = new ArrayList<String>();
    private ActivityMonitor session;

    @Before
    public void setUp() {
        session = new ActivityMonitor(RuntimeEnvironment.getApplication(), "test");
        // Without this definition, the "recorder" identifier in every recordTarget tree would have
        // nothing to resolve to.
        session.getScope().define("recorder", recorder);
    }

    private static ExpressionContext at() {
        return ExpressionContext.of("", 0);
    }

    // A script function (listener, source, target, ...): recorder.hit(target), answering what hit gives.
    private BridgeFunction recordTarget(String... parameters) {
        // The caller names the parameters. The body returns hit(recorder, target), so the function
        // answers with whatever hit gives and needs a parameter called "target".
        return new BridgeFunction(Arrays.asList(parameters), new ReturnNode(new FunctionCallNode("hit",
                Arrays.<Expression>asList(new IdentifierNode("recorder", at()), new IdentifierNode("target", at())), at())));
    }

    /**
     * Wrapped in an ArrayList so the list the bridge methods take can grow or shrink, which a bare
     * Arrays.asList cannot.
     */
    private static List<Object> args(Object... values) {
        return new ArrayList<Object>(Arrays.asList(values));
    }

    @Test
    public void theClientsSetOnAWebViewAreFoundAndTheWrapperIsToldApart() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebViewClient client = new WebViewClient();
        WebChromeClient chromeClient = new WebChromeClient();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);

        // Both getters read back the exact objects set on the WebView.
        assertSame(client, WebViewMediaBridge.getClient(args(webView)));
        assertSame(chromeClient, WebViewMediaBridge.getChromeClient(args(webView)));
        assertFalse(WebViewClientUtils.isWrappedWebViewClient(webView));

        webView.setWebViewClient(new WrappedWebViewClient(null, client));
        // The wrapper takes the script listener first and the host's client second; a null
        // listener still counts as wrapped.
        assertTrue(WebViewClientUtils.isWrappedWebViewClient(webView));
    }

    @Test
    public void wrappersLeaveHandlersAndKeysToTheHostsClientAndStillHearPageEvents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        // The host's client accepts SSL errors, and logs keys and page events into ownCalls.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.proceed();
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                ownCalls.add("key");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ownCalls.add("started " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ownCalls.add("finished " + url);
            }
        });
        new WebViewSession().attach(webView);
        // Two navigation functions with parameters (self, view, target); here target receives the
        // page URL.
        Object listener = bridge.createNavigationListener(session,
                args(recordTarget("self", "view", "target"), recordTarget("self", "view", "target")), session.getScope());
        // The host's client is read back from the WebView before it is replaced, so the wrapper
        // passes calls on to it.
        webView.setWebViewClient(new WrappedWebViewClient((WebViewClient) listener, WebViewMediaBridge.getClient(args(webView))));
        WebViewClient client = webView.getWebViewClient();

        // The host's client calls proceed on this handler, so "proceed" is logged and "cancel"
        // never is.
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                ownCalls.add("proceed");
            }

            @Override
            public void cancel() {
                ownCalls.add("cancel");
            }
        }, null);
        ShadowLooper.idleMainLooper();
        client.onUnhandledKeyEvent(webView, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // the host's client took the key: no listener's default dispatched it to the window as well
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        client.onPageStarted(webView, "https://a.test/", null);
        client.onPageFinished(webView, "https://a.test/");
        // Draining the worker runs anything the wrapper queued there before the lists are
        // compared.
        shadowOf(MainThreadPoster.getWorkerHandler().getLooper()).idle();

        // The host's client received every call, in the order they were made.
        assertEquals(Arrays.asList("proceed", "key", "started https://a.test/", "finished https://a.test/"), ownCalls);
        // The two script functions were each handed the URL once, one for each page event.
        assertEquals(Arrays.asList("https://a.test/", "https://a.test/"), recorder.seen);
    }

    @Test
    public void aScriptClickListenerRunsTheFunctionAndTheViewsOwnListener() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(v -> ownCalls.add("click"));
        // The second argument is null here, as in the touch and media tests.
        Object listener = bridge.createViewListener(session, args(recordTarget("self", "click", "target"), null),
                session.getScope());

        // With only a view and a listener, the script listener is set in front of the view's
        // existing click listener, and both run.
        bridge.setViewListener(args(view, listener));
        view.performClick();

        // The script's target is the clicked view itself.
        assertEquals(Collections.singletonList(view), recorder.seen);
        assertEquals(Collections.singletonList("click"), ownCalls);
    }

    @Test
    public void unwrappedTheScriptAloneDecidesAndTheOwnListenerRunsOnlyWhenCalled() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(v -> ownCalls.add("click"));
        Object listener = bridge.createViewListener(session, args(recordTarget("self", "click", "target"), null),
                session.getScope());

        // The third argument true makes the script listener stand alone: the view's own listener
        // does not run on its own.
        bridge.setViewListener(args(view, listener, true));
        view.performClick();
        assertEquals(Collections.singletonList(view), recorder.seen);
        assertTrue(ownCalls.isEmpty());

        // the script can still hand the click on
        ((Click) WebViewMediaBridge.getOnClickListener(args(view))).callPrevious(view);
        // callPrevious on the installed Click, read back with getOnClickListener, runs the
        // listener the view had before.
        assertEquals(Collections.singletonList("click"), ownCalls);
    }

    @Test
    public void aScriptTouchListenerRunsTheFunctionAndTheOwnListenerDecidesConsumption() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnTouchListener((v, e) -> ownCalls.add("touch"));
        // Touch functions take a fourth parameter, the event, after the target.
        Object listener = bridge.registerTouchCallback(session, args(recordTarget("self", "touch", "target", "event"), null),
                session.getScope());

        bridge.setTouchListener(args(view, listener));
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
        // The host's lambda returns ownCalls.add(...), which is true, so the dispatch reports the
        // event as consumed.
        assertTrue(view.dispatchTouchEvent(event));

        assertEquals(Collections.singletonList(view), recorder.seen);
        assertEquals(Collections.singletonList("touch"), ownCalls);
    }

    @Test
    public void aMediaCompletionListenerRunsTheFunction() {
        MediaPlayer player = new MediaPlayer();
        Object listener = bridge.createMediaListener(session, args(recordTarget("self", "completion", "target"), null),
                session.getScope());

        // Although the listener is set through setMediaPrepareListener, the completion callback is
        // what the test fires, and it hands the player to the function as target.
        bridge.setMediaPrepareListener(args(player, listener));
        shadowOf(player).invokeCompletionListener();

        assertEquals(Collections.singletonList(player), recorder.seen);
    }

    @Test
    public void aRegisteredCallbackCanBeUnregistered() {
        Invocable chain = bridge.createCallbackChain(session, args(recordTarget("self")), session.getScope());

        // Registration goes through CallbackRegistry's instance, and that instance answers
        // isRegistered for the same chain object.
        WebViewMediaBridge.registerCallback(args(chain));
        assertTrue(CallbackRegistry.getInstance().isRegistered(chain));
        WebViewMediaBridge.unregisterCallback(args(chain));
        assertFalse(CallbackRegistry.getInstance().isRegistered(chain));
    }

    @Test
    public void reflectUtilsCallsTheNamedMethodAndGivesNullForAnUnknownOne() {
        // The arguments are the class to search, the receiver, a flag, and the method name.
        assertEquals("found", bridge.invokeMethod(session, args(Recorder.class, recorder, true, "secret")));
        // the cached lookup serves the second call
        assertEquals("found", bridge.invokeMethod(session, args(Recorder.class, recorder, true, "secret")));
        // An unknown name gives null rather than throwing.
        assertNull(bridge.invokeMethod(session, args(Recorder.class, recorder, false, "missing")));
    }
}
