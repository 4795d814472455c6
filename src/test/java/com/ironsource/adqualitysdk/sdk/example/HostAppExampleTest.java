/*
 * Runs the SDK end to end from a host app's side. IronSourceAdQuality.start gives the session, the
 * host activity is shown, and the overlay in its decor is touched at (120, 240). Script
 * expressions are then built by hand and evaluated in the session's scope so they call native
 * functions. The SDK is started before the activity is built, and both loopers are idled after
 * showing and after touching, so the overlay exists and the touch is recorded before the script
 * reads it. The results are printed, but only the version and the mapped list are asserted.
 */
package com.ironsource.adqualitysdk.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.bridge.ActivityMonitor;
import com.ironsource.adqualitysdk.sdk.bridge.BridgeFunction;
import com.ironsource.adqualitysdk.sdk.bridge.BlockNode;
import com.ironsource.adqualitysdk.sdk.bridge.Expression;
import com.ironsource.adqualitysdk.sdk.bridge.ExpressionContext;
import com.ironsource.adqualitysdk.sdk.bridge.FunctionCallNode;
import com.ironsource.adqualitysdk.sdk.bridge.IdentifierNode;
import com.ironsource.adqualitysdk.sdk.bridge.StringLiteralNode;
import com.ironsource.adqualitysdk.sdk.bridge.MainThreadPoster;
import com.ironsource.adqualitysdk.sdk.bridge.ReturnNode;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The example: a host app starts the SDK, its activity is shown and touched, and a script in the
 * SDK's session calls native functions. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExampleTest {

    /** The host app's own activity. */
    public static final class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A plain FrameLayout gives the activity content for the overlay to join.
            setContentView(new FrameLayout(this));
        }
    }

    /**
     * One shared position, named "example", for every node built here.
     */
    private static final ExpressionContext AT = ExpressionContext.of("example", 0);

    /**
     * The receiver comes first among the arguments, as in call("toUpperCase", word).
     */
    private static Expression call(String name, Expression... args) {
        return new FunctionCallNode(name, Arrays.asList(args), AT);
    }

    /**
     * Five rounds over both loopers, the same bound TouchOverlayTest uses.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(MainThreadPoster.getWorkerHandler().getLooper()).idle();
        }
    }

    private static Object run(ActivityMonitor session, Expression expression) {
        // Wrapping the expression in a ReturnNode makes resolve hand back its value, evaluated in
        // the session's scope with the session passed along.
        return new ReturnNode(expression).resolve(session.getScope(), session).getValue();
    }

    @Test
    public void hostAppStartsTheSdkAndAScriptReadsItsWork() {
        // The session must exist before the activity is built for the overlay to be added to it.
        ActivityMonitor session = IronSourceAdQuality.start(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        idle();
        // The same overlay id TouchOverlayTest looks up.
        View overlay = activity.getWindow().getDecorView().findViewById(160766228);
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 240, 0));
        idle();

        session.getScope().define("words", Arrays.asList("touch", "me"));
        // shout(word) returns word.toUpperCase().concat("!"), so "touch" becomes "TOUCH" and then
        // "TOUCH!".
        session.getScope().define("shout", new BridgeFunction(Collections.singletonList("word"),
                new BlockNode(Collections.singletonList(new ReturnNode(
                        call("concat", call("toUpperCase", new IdentifierNode("word", AT)), new StringLiteralNode("!", AT)))))));
        Object version = run(session, call("getSdkVersion"));
        // TouchOverlayTest shows getLoadTime matching the time of the last recorded touch.
        Object touchTime = run(session, call("getLoadTime"));
        Object deviceJson = run(session, call("getDeviceJson"));
        // mapList calls shout on each element of words in order, giving ["TOUCH!", "ME!"].
        Object mapped = run(session, call("mapList", new IdentifierNode("words", AT), new IdentifierNode("shout", AT)));

        System.out.println("SDK version: " + version);
        System.out.println("last touch time read by the script: " + touchTime);
        System.out.println("last touch JSON read by the script: " + deviceJson
                + " (null: getDeviceJson stops at the hidden keys of JsonUtils.buildStatsJson)");
        System.out.println("mapped list: " + mapped);
        // The version the script reads must equal the one the public API reports.
        assertEquals(IronSourceAdQuality.getSDKVersion(), version);
        assertEquals(Arrays.asList("TOUCH!", "ME!"), mapped);
    }
}
