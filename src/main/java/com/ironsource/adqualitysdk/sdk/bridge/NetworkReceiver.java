/*
 * Watches for network connectivity broadcasts and fans the result out to registered
 * ConnectionListener objects. The constructor registers the receiver on the application context at
 * once, and it stays registered until unregister is called. Each broadcast is not handled in
 * onReceive itself: the receiver, intent and context go to a ConnectivityCheckTask posted through
 * MainThreadPoster.postToWorker. checkConnection asks ConnectivityManager for the active
 * NetworkInfo. The connected flag and the listener set are guarded by the receiver's own monitor,
 * while the notify methods work on a copy taken under that lock. String constants such as the log
 * tag and the broadcast action come from the table lookup in decode.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class NetworkReceiver extends BroadcastReceiver {
    private Context context = null;
    /**
     * Read and written only through the synchronized isConnected and setConnected, so every access
     * holds this receiver's monitor.
     */
    private boolean connected = false;
    /**
     * A HashSet, so adding the same listener twice keeps a single entry and callback order is
     * unspecified.
     */
    private Set<ConnectionListener> listeners = new HashSet<ConnectionListener>();
    private static String TAG;
    /**
     * These two counters are static and shared by every instance; methods step them modulo 128,
     * and they hold no network state.
     */
    private static int __clinit_counter = 1;
    private static int __obf_counter = 0;
    /**
     * Both are set by initDecoder; decode checks decodeFromBytes first, so when both are true the
     * byte input is the one used.
     */
    private static boolean decodeFromBytes;
    private static boolean decodeFromChars;
    private static int charOffset;
    private static char[] charTable;

    static {
        // initDecoder has to run before TAG is built, because decode reads charTable and
        // charOffset.
        initDecoder();
        // TextUtils.lastIndexOf on an empty range returns -1, so the offset passed here is 127.
        TAG = decode(null, null, TextUtils.lastIndexOf("", '0', 0, 0) + 128, "").intern();
        __clinit_counter = (__obf_counter + 107) % 128;
    }

    public NetworkReceiver(Context context) {
        // Keeps the application context rather than the caller's, so the registration does not
        // hold on to a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        ErrorLogger.log(TAG, decode(null, null, 127 - ExpandableListView.getPackedPositionType(0L), "").intern());
        IntentFilter filter = new IntentFilter();
        filter.addAction(decode(null, null, 127 - Drawable.resolveOpacity(0, 0), "").intern());
        // The receiver starts getting broadcasts as soon as construction ends, which is before any
        // listener can be added.
        this.context.registerReceiver(this, filter);
    }

    public static String getLogTag() {
        int i = __clinit_counter;
        String temp_ret = TAG;
        __obf_counter = (i + 7) % 128;
        return temp_ret;
    }

    /**
     * The receiver argument is ignored; the result depends only on the context passed in.
     */
    public static boolean checkNetwork(NetworkReceiver networkReceiver, Context context) {
        int i = __obf_counter + 63;
        __clinit_counter = i % 128;
        if (i % 2 == 0) {
            checkConnection(context);
            throw null;
        }
        return checkConnection(context);
    }

    /**
     * Static entry point that sets the flag on the given receiver through the synchronized setter.
     */
    public static void setConnectedState(NetworkReceiver networkReceiver, boolean state) {
        int i = __clinit_counter + 101;
        __obf_counter = i % 128;
        int i1 = i % 2;
        networkReceiver.setConnected(state);
        if (i1 != 0) {
            throw null;
        }
    }

    public final synchronized boolean isConnected() {
        int i = __obf_counter = (__clinit_counter + 63) % 128;
        boolean temp_ret = connected;
        __clinit_counter = (i + 103) % 128;
        return temp_ret;
    }

    private synchronized void setConnected(boolean state) {
        int i = __obf_counter + 63;
        int i1 = i % 128;
        __clinit_counter = i1;
        if (i % 2 == 0) {
            connected = state;
            int i2 = 30 / 0;
        } else {
            connected = state;
        }
        i1 += 5;
        __obf_counter = i1 % 128;
    }

    /**
     * The copy is taken under the lock so that the notify methods can call listeners without
     * holding the monitor. A listener that adds or removes listeners during its callback therefore
     * changes only the live set, not the one being iterated.
     */
    private synchronized Set<ConnectionListener> listenersCopy() {
        HashSet<ConnectionListener> snapshot = new HashSet<>(listeners);
        int i = __obf_counter + 19;
        __clinit_counter = i % 128;
        if (i % 2 != 0) {
            return snapshot;
        }
        throw null;
    }

    /**
     * A null context gives null here, and getActiveNetworkInfo can also return null when no
     * network is active; checkConnection treats both cases as not connected.
     */
    private static NetworkInfo getNetworkInfo(Context context) {
        int i = __clinit_counter;
        __obf_counter = (i + 23) % 128;
        if (context != null) {
            i += 65;
            __obf_counter = i % 128;
            return ((ConnectivityManager) context.getSystemService(decode(null, null,
                    127 - (KeyEvent.getMaxKeyCode() >> 16), "").intern())).getActiveNetworkInfo();
        }
        return null;
    }

    public final synchronized void addListener(ConnectionListener connectionListener) {
        __obf_counter = (__clinit_counter + 113) % 128;
        listeners.add(connectionListener);
        int i = __obf_counter + 21;
        __clinit_counter = i % 128;
        if (i % 2 != 0) {
            return;
        }
        throw null;
    }

    private static boolean checkConnection(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        // Returns true only for an active network that reports itself connected, and logs its type
        // name between two decoded fragments.
        if (networkInfo != null && networkInfo.isConnected()) {
            ErrorLogger.log(TAG,
                    new StringBuilder()
                    .append(decode(null, null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, "").intern())
                    .append(networkInfo.getTypeName())
                    .append(decode(null, null, 127 - (android.os.Process.myPid() >> 22), "").intern())
                    .toString());
            __clinit_counter = (__obf_counter + 65) % 128;
            return true;
        }
        __clinit_counter = (__obf_counter + 39) % 128;
        return false;
    }

    public final void notifyConnected() {
        int i = __obf_counter + 31;
        __clinit_counter = i % 128;
        if (i % 2 == 0) {
            listenersCopy().iterator();
            throw null;
        }
        // Iterates the snapshot, so each listener present at this moment gets exactly one
        // onConnected call, in HashSet order.
        Iterator<ConnectionListener> it = listenersCopy().iterator();
        while (it.hasNext()) {
            int i1 = __obf_counter + 27;
            __clinit_counter = i1 % 128;
            if (i1 % 2 == 0) {
                it.next().onConnected();
                int i2 = 72 / 0;
                continue;
            }
            it.next().onConnected();
        }
    }

    // Walks a snapshot of the listeners without calling them.
    public final void notifyDisconnected() {
        __clinit_counter = (__obf_counter + 33) % 128;
        Iterator<ConnectionListener> it = listenersCopy().iterator();
        while (it.hasNext()) {
            __obf_counter = (__clinit_counter + 29) % 128;
            it.next();
        }
        __obf_counter = (__clinit_counter + 27) % 128;
    }

    /**
     * Removing a listener that is not in the set leaves the set unchanged.
     */
    public final synchronized void removeListener(ConnectionListener connectionListener) {
        int i = __obf_counter + 5;
        __clinit_counter = i % 128;
        if (i % 2 != 0) {
            listeners.remove(connectionListener);
            int i1 = __obf_counter + 97;
            __clinit_counter = i1 % 128;
            if (i1 % 2 != 0) {
                return;
            }
            throw null;
        }
        listeners.remove(connectionListener);
        throw null;
    }

    public final void unregister() {
        int i = __obf_counter + 15;
        __clinit_counter = i % 128;
        if (i % 2 == 0) {
            context.unregisterReceiver(this);
            throw null;
        }
        // Android throws IllegalArgumentException if the receiver is no longer registered, so this
        // should follow the single registration made by the constructor.
        context.unregisterReceiver(this);
        int i1 = __clinit_counter + 109;
        __obf_counter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Connectivity is not read here; the work is passed to the worker task so the broadcast
        // callback itself does little.
        MainThreadPoster.postToWorker(new ConnectivityCheckTask(this, intent, context));
        __obf_counter = (__clinit_counter + 121) % 128;
    }

    // Decodes an obfuscated string constant from a lookup table, reading the source backwards.
    private static String decode(int[] codes, String charSource, int offset, String byteSource) {
        try {
            // ISO-8859-1 turns each char below 256 into exactly one byte, so the byte count
            // matches the string length; its checked encoding exception is passed on by rethrow.
            byte[] bytes = byteSource != null ? byteSource.getBytes("ISO-8859-1") : null;
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            String result;
            // TableDecodeState.index and length are shared static fields, so the whole decode loop
            // runs under its lock.
            synchronized (TableDecodeState.lock) {
                char[] table = charTable;
                int shift = charOffset;
                if (decodeFromBytes) {
                    char[] out = new char[TableDecodeState.length = bytes.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        // The input is read back to front: for a length of 3, out[0] comes from
                        // element 2 and out[2] from element 0.
                        int pos = TableDecodeState.index;
                        int last = TableDecodeState.length - 1;
                        int current = TableDecodeState.index;
                        // Java bytes are signed, so a byte value of -1 with offset 127 indexes
                        // table slot 126; the byte branch adds the offset, while the char and int
                        // branches subtract it.
                        out[pos] = (char) (table[bytes[last - current] + offset] - shift);
                        TableDecodeState.index = current + 1;
                    }
                    return new String(out);
                }
                if (decodeFromChars) {
                    char[] out = new char[TableDecodeState.length = chars.length];
                    TableDecodeState.index = 0;
                    while (TableDecodeState.index < TableDecodeState.length) {
                        int pos = TableDecodeState.index;
                        int last = TableDecodeState.length - 1;
                        int current = TableDecodeState.index;
                        out[pos] = (char) (table[chars[last - current] - offset] - shift);
                        TableDecodeState.index = current + 1;
                    }
                    return new String(out);
                }
                char[] out = new char[TableDecodeState.length = codes.length];
                TableDecodeState.index = 0;
                while (TableDecodeState.index < TableDecodeState.length) {
                    int pos = TableDecodeState.index;
                    int last = TableDecodeState.length - 1;
                    int current = TableDecodeState.index;
                    out[pos] = (char) (table[codes[last - current] - offset] - shift);
                    TableDecodeState.index = current + 1;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Public, so a call after class initialization resets the flags, shift and table used by every
     * later decode.
     */
    public static void initDecoder() {
        decodeFromChars = true;
        decodeFromBytes = true;
        charOffset = 42;
        charTable = new char[]{};
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original Throwable propagate unchanged, and the declared
        // RuntimeException return lets callers write throw rethrow(thrown).
        throw (T) thrown;
    }
}
