/*
 * Turns activity starts and stops into recorded app events. Each lifecycle callback hands an
 * ActivityStartedTask or ActivityStoppedTask to MainThreadPoster.runOffMainThread, and those tasks
 * reach the AppEventTracker through the tracker field and attach describeActivity's JSON.
 * flowState and flowSeed are static counters that several methods step modulo 128, and flowSeed
 * picks the branches in describeActivity. decode rebuilds strings from slices of the static
 * encoded table under DecodeState2.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityEventListener
        implements ActivityLifecycleListener {

    private static int flowState;
    private static int flowSeed = 1;
    private static char[] encoded = {};
    /**
     * The tracker that both tasks read through their owner to dispatch and record events.
     */
    final AppEventTracker tracker;

    public ActivityEventListener(AppEventTracker tracker) {
        this.tracker = tracker;
    }

    // Builds a JSON payload holding the class name of the given Activity
    public static JSONObject describeActivity(Activity activity) {
        // With flowSeed at its starting value 1, next is 116, which is even, so this branch is
        // passed over and flowState becomes 116.
        int next = flowSeed + 115;
        flowState = next % 128;
        if (next % 2 != 0) {
            populateActivityJson(activity);
            throw null;
        }
        JSONObject json = populateActivityJson(activity);
        // For flowSeed 1, after is 96, also even, so the payload is returned.
        int after = flowSeed + 95;
        flowState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return json;
    }

    private static JSONObject populateActivityJson(Activity activity) {
        final JSONObject json = new JSONObject();
        // A failing put is logged, and the JSONObject goes back as it stands, without the class
        // name.
        try {
            json.put(decode("", false, new int[]{}).intern(),
                    activity.getClass().getName());
        } catch (JSONException e) {
            ErrorLogger.log(decode("", false, new int[]{}).intern(),
                    decode(null, true, new int[]{}).intern());
            return json;
        }
        flowState = (flowSeed + 51) % 128;
        return json;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        MainThreadPoster.runOffMainThread(new ActivityStartedTask(this, activity));
        flowState = (flowSeed + 97) % 128;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        MainThreadPoster.runOffMainThread(new ActivityStoppedTask(this, activity));
        // Stepping flowSeed here changes the values that describeActivity next tests for parity.
        flowSeed = (flowState + 53) % 128;
    }

    // Decodes a slice of the encoded table: params are offset, length, shift and rotation
    private static String decode(String s, boolean reverse, int[] params) {
        try {
            byte[] bits = s != null ? s.getBytes("") : null;
            String result;
            // The loops below count in the shared DecodeState2.index, so each decode holds
            // DecodeState2.lock from the first copy to the finished string.
            synchronized (DecodeState2.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = encoded;
                char[] chars = new char[length];
                // params[0] and params[1] must lie within encoded, else arraycopy throws and the
                // error goes out through sneakyThrow.
                System.arraycopy(source, offset, chars, 0, length);
                // Each char is rebuilt from twice its table value plus its bit, less the char
                // rebuilt before it; for example, table value 5, bit 1 and previous 3 give 10 + 1
                // - 3 = 8.
                if (bits != null) {
                    char[] unchained = new char[length];
                    DecodeState2.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = DecodeState2.index;
                        if (index >= length) {
                            break;
                        }
                        if (bits[index] == 1) {
                            unchained[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            unchained[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = unchained[index];
                        index++;
                        DecodeState2.index = index;
                    }
                    chars = unchained;
                }
                // Rotates left by rotation: with length 5 and rotation 2, keepLength is 3 and
                // abcde becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int keepLength = length - rotation;
                    System.arraycopy(copy, 0, chars, keepLength, rotation);
                    System.arraycopy(copy, rotation, chars, 0, keepLength);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState2.index = 0;
                    while (true) {
                        int index = DecodeState2.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        DecodeState2.index = index;
                    }
                    chars = reversed;
                }
                // Each char is lowered by the shift, which is params[2].
                if (shift > 0) {
                    DecodeState2.index = 0;
                    while (true) {
                        int index = DecodeState2.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        DecodeState2.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
