/*
 * Posts at most one task per broadcast. ConnectedTask is posted when a network is found but the
 * receiver is not yet connected. NoConnectivityTask is posted when the broadcast's no-connectivity
 * extra is true. DisconnectedTask is posted when there is no network but the receiver still counts
 * itself connected. Nothing is posted when the state is unchanged.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

// Checks the active network after a connectivity broadcast and posts the change of state to the main thread.
final class ConnectivityCheckTask extends Task {
    final NetworkReceiver receiver;
    private final Intent intent;
    private final Context context;

    ConnectivityCheckTask(NetworkReceiver receiver, Intent intent, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void execute() {
        if (NetworkReceiver.checkNetwork(receiver, context)) {
            if (!receiver.isConnected()) {
                MainThreadPoster.postToMain(new ConnectedTask(this));
            }
        } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            MainThreadPoster.postToMain(new NoConnectivityTask(this));
        } else if (receiver.isConnected()) {
            MainThreadPoster.postToMain(new DisconnectedTask(this));
        }
    }
}
