/*
 * Calls native functions that scripts can reach by building expression trees with
 * ScriptEngineTest's helpers and evaluating them in an ActivityMonitor session. run evaluates one
 * expression in the session's own scope and unwraps the value, while function wraps a single
 * returned expression as a BridgeFunction, so names defined in the scope become script variables.
 * Posted work runs only when a test idles the worker looper or the main looper by hand, and Probe
 * records which thread each callback ran on. The tests cover delayed callbacks, list mapping and
 * filtering across sessions, reflection, listeners and a filter built from script calls.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static com.ironsource.adqualitysdk.sdk.bridge.ScriptEngineTest.call;
import static com.ironsource.adqualitysdk.sdk.bridge.ScriptEngineTest.id;
import static com.ironsource.adqualitysdk.sdk.bridge.ScriptEngineTest.session;
import static com.ironsource.adqualitysdk.sdk.bridge.ScriptEngineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NativeFunctionsTest {

    /** Records the threads that a script callback ran on. */
    public static final class Probe {
        /**
         * Keeps callback threads in call order; hit is synchronized because callbacks can come
         * from the worker thread or the main thread.
         */
        public final List<Thread> threads = new ArrayList<Thread>();

        public synchronized void hit() {
            threads.add(Thread.currentThread());
        }
    }

    /**
     * Evaluates against the session's own scope, so only names defined there, plus built-in
     * functions, resolve.
     */
    static Object run(ActivityMonitor session, Expression expression) {
        return expression.evaluate(session.getScope(), session).getValue();
    }

    /**
     * The body is a single return node, so calling the function yields the value of result.
     */
    static BridgeFunction function(List<String> parameters, Expression result) {
        return new BridgeFunction(parameters, new ReturnNode(result));
    }

    @Test
    public void commandHandlersRunACallbackOnTheWorkerAndOnTheMainThreadAfterItsDelay() {
        ActivityMonitor session = session();
        Probe probe = new Probe();
        session.getScope().define("probe", probe);
        session.getScope().define("delay", 500);
        // the task itself comes first, then the arguments after the callback (and the delay)
        session.getScope().define("onTask", function(Arrays.asList("task", "p"), call("hit", id("p"))));

        // handleSend posts onTask to the worker; nothing runs until the worker looper is idled,
        // and then it runs exactly once.
        run(session, call("handleSend", id("onTask"), id("probe")));
        shadowOf(MainThreadPoster.getWorkerHandler().getLooper()).idle();
        assertEquals(Collections.singletonList(MainThreadPoster.getWorkerHandler().getLooper().getThread()), probe.threads);

        // handleRemove takes the delay after the callback and posts to the main looper: at 499 ms
        // the probe still has one entry, and at 500 ms it gets the second.
        run(session, call("handleRemove", id("onTask"), id("delay"), id("probe")));
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(1, probe.threads.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Looper.getMainLooper().getThread(), probe.threads.get(1));
    }

    @Test
    public void listTransformMapsAndFiltersInTheCallingSessionAndInAnother() {
        ActivityMonitor session = session();
        ActivityMonitor other = session();
        session.getScope().define("suffix", "?");
        other.getScope().define("suffix", "!");
        session.getScope().define("other", other);
        session.getScope().define("items", Arrays.asList("a", "", "b"));
        session.getScope().define("mark", function(Collections.singletonList("item"), call("concat", id("item"), id("suffix"))));
        session.getScope().define("empty", function(Collections.singletonList("item"), call("isEmpty", id("item"))));

        // Without a session argument, mark runs in the calling session and reads its suffix "?";
        // passing other runs it in that scope, giving "!". The empty item maps to the suffix
        // alone.
        assertEquals(Arrays.asList("a?", "?", "b?"), run(session, call("mapList", id("items"), id("mark"))));
        assertEquals(Arrays.asList("a!", "!", "b!"), run(session, call("mapList", id("items"), id("mark"), id("other"))));
        assertEquals(Arrays.asList("a?", "?", "b?"), run(session, call("runMap", id("items"), id("mark"))));
        // filterList keeps only items for which the function returns true, so of "a", "" and "b"
        // only "" remains, in either session.
        assertEquals(Collections.singletonList(""), run(session, call("filterList", id("items"), id("empty"))));
        assertEquals(Collections.singletonList(""), run(session, call("filterList", id("items"), id("empty"), id("other"))));
    }

    @Test
    public void reflectFunctionsFindAndCallAMethodAndReportAMissingOne() {
        ActivityMonitor session = session();
        session.getScope().define("builderClass", StringBuilder.class);
        session.getScope().define("oneString", Collections.<Object>singletonList(String.class));
        session.getScope().define("args", Collections.<Object>singletonList("made"));
        session.getScope().define("code", 65);

        // hasMethod takes a class, a method name and a list of parameter types; StringBuilder has
        // append(String), so the answer is TRUE.
        assertEquals(Boolean.TRUE, run(session, call("hasMethod", id("builderClass"), text("append"), id("oneString"))));
        assertEquals(Boolean.FALSE, run(session, call("hasMethod", id("builderClass"), text("noSuchMethod"), id("oneString"))));
        // invokeMethod with a class and arguments yields a value whose text is "made", with or
        // without the explicit type list; String.valueOf is used because that value need not be a
        // String.
        assertEquals("made", String.valueOf(run(session, call("invokeMethod", id("builderClass"), id("args")))));
        assertEquals("made", String.valueOf(run(session, call("invokeMethod", id("builderClass"), id("args"), id("oneString")))));
        // arrayClassOf turns String's class into the String[] class.
        assertEquals(String[].class, run(session, call("arrayClassOf", call("getClass", text("")))));
        // toChar turns the int 65 into the char 'A'.
        assertEquals('A', run(session, call("toChar", id("code"))));
    }

    @Test
    public void scriptsInTheStartedSessionReachPublicMethodsOfHiddenClassesAndTheFunctionThatReadsTheirArguments() {
        // start returns the session it set up; this test needs that session rather than session()
        // for the four-argument invokeMethod below.
        ActivityMonitor session = IronSourceAdQuality.start(RuntimeEnvironment.getApplication());
        session.getScope().define("pair", Arrays.asList("a", "b"));
        session.getScope().define("itemsClass", ScriptEngineTest.Items.class);
        session.getScope().define("items", new ScriptEngineTest.Items("a"));
        session.getScope().define("uncached", false);

        // Arrays.asList's list and its iterator are of classes that are not public
        assertEquals(2, run(session, call("size", id("pair"))));
        // The iterator comes from a two-element list, so hasNext is TRUE.
        assertEquals(Boolean.TRUE, run(session, call("hasNext", call("iterator", id("pair")))));
        // ReflectFunctions can't read (class, instance, flag, name): WebViewMediaBridge's invokeMethod can
        assertEquals(Boolean.TRUE, run(session, call("invokeMethod", id("itemsClass"), id("items"), id("uncached"), text("more"))));
    }

    @Test
    public void aRegisteredListenerAnswersTheValuesHandedToTheSession() throws Exception {
        ActivityMonitor session = session();
        // The listener writes its action into data under the key "seen".
        session.getScope().define("answer", function(Arrays.asList("action", "data"),
                call("put", id("data"), text("seen"), id("action"))));
        run(session, call("registerListener", id("answer")));

        // putValue hands the name and object to the registered listener, which writes "seen":
        // "trigger" into that same object, read back through lookup.
        session.putValue("trigger", new JSONObject());

        assertEquals("trigger", ((JSONObject) session.lookup("trigger")).getString("seen"));
        session.getScope().define("type", 2);
        // getAdTypeName maps the ad type 2 to "interstitial".
        assertEquals("interstitial", run(session, call("getAdTypeName", id("type"))));

        List<Object> heard = new ArrayList<Object>();
        SettingsProvider.getInstance().setEventListener((trigger, payload) -> heard.addAll(Arrays.asList(trigger, payload)));
        // runCallback passes its first argument as the trigger and the remaining arguments as one
        // list payload, here [2, "x"].
        run(session, call("runCallback", text("shown"), id("type"), text("x")));
        assertEquals(Arrays.asList("shown", Arrays.asList(2, "x")), heard);
    }

    /** Owns the fields whose clients a filter looks at. */
    public static final class Owner {
        public CharSequence text;
        public Object number;
    }

    @Test
    public void aScriptBuiltFilterAcceptsAndRejectsHoldersByTypeAndThroughItsAction() throws Exception {
        ActivityMonitor session = session();
        Owner owner = new Owner();
        session.getScope().define("builder", new EventFilter.Builder());
        session.getScope().define("wanted", owner);
        session.getScope().define("stringClass", String.class);
        session.getScope().define("ownedByWanted", function(Collections.singletonList("holder"),
                call("equals", call("getOwner", id("holder")), id("wanted"))));
        // The builder is set up by script calls: instanceOf gives the String type check and action
        // gives the owner check.
        run(session, call("instanceOf", id("builder"), id("stringClass")));
        run(session, call("action", id("builder"), id("ownedByWanted")));
        EventFilter filter = (EventFilter) run(session, call("build", id("builder")));

        List<Object> none = new ArrayList<Object>();
        // Accepted: the holder belongs to the wanted owner and its client "a" is a String.
        assertTrue(filter.matches(new ClientHolder<Object>(owner, Owner.class.getField("text"), "a"), session.getScope(), session, none));
        // Rejected even though the owner is the wanted one, because the Integer client is not a
        // String.
        assertFalse(filter.matches(new ClientHolder<Object>(owner, Owner.class.getField("number"), 1), session.getScope(), session, none));
        // Rejected: the client is a String, but ownedByWanted returns false for another Owner.
        assertFalse(filter.matches(new ClientHolder<Object>(new Owner(), Owner.class.getField("text"), "a"), session.getScope(), session, none));
    }
}
