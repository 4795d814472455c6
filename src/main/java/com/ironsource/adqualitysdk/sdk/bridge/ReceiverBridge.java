/*
 * Forwards each broadcast this receiver gets to a BridgeFunction, passing the receiver, the
 * context and the intent ahead of the stored extra arguments. With immediate set, the call runs
 * inside onReceive; otherwise it is wrapped in a Task for MainThreadPoster.runOffMainThread, which
 * reaches the same call through dispatchReceive.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * use this class to react to receive messages
 */
final class ReceiverBridge extends BroadcastReceiver {

    private WebViewMediaBridge bridge;
    private boolean immediate;
    final BridgeFunction function;
    final Scope scope;
    final ActivityMonitor monitor;
    final List args;

    public ReceiverBridge(WebViewMediaBridge bridge, boolean immediate, BridgeFunction function, Scope scope, ActivityMonitor monitor, List args) {
        super();
        this.bridge = bridge;
        this.immediate = immediate;
        this.function = function;
        this.scope = scope;
        this.monitor = monitor;
        this.args = args;
    }

    /**
     * Static so the anonymous Task can call it with captured values; mergeArgs puts receiver,
     * context, intent first, then args.
     */
    public static void dispatchReceive(final ReceiverBridge receiver, final BridgeFunction function, final Scope scope, final ActivityMonitor monitor, final List args, final Context context, final Intent intent) {
        function.call(scope, monitor, WebViewMediaBridge.mergeArgs(args, new Object[]{receiver, context, intent}));
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (immediate) {
            // mergeArgs copies into a new list, so this.args stays unchanged for every later
            // broadcast.
            function.call(scope, monitor, WebViewMediaBridge.mergeArgs(this.args, new Object[]{this, context, intent}));
        } else {
            // Captured because inside the anonymous Task, this would mean the Task, not the
            // receiver.
            final ReceiverBridge receiver = this;
            MainThreadPoster.runOffMainThread(new Task() {
                @Override
                public final void run() {
                    dispatchReceive(receiver, function, scope, monitor, args, context, intent);
                }
            });
        }
    }

}
