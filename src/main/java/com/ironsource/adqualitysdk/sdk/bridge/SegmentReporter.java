/*
 * Turns an ISAdQualitySegment into a JSONObject and passes it, with an event name, to an
 * AppEventTracker. toJson starts from the segment's custom data. It then adds each standard field
 * only when the field differs from its unset marker: empty text, -1, null, -1.0 or 0. The keys and
 * the event name come from decryptString. The static lastIndex and counter are rewritten on these
 * calls and are shared by every instance.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentReporter {

    private static int lastIndex = 0;
    private static int counter = 1;
    /**
     * Mixed into every output character in decryptString, together with the per-call seed.
     */
    private static long cipherKey = 4306393692622303398L;
    private final AppEventTracker tracker;

    public SegmentReporter(AppEventTracker tracker) {
        this.tracker = tracker;
    }

    private static JSONObject toJson(ISAdQualitySegment segment) {
        // Custom data forms the base object, so a standard field written below replaces any custom
        // entry that has the same key.
        JSONObject result = new JSONObject(segment.getCustomData());
        try {
            if (!TextUtils.isEmpty(segment.getName())) {
                String nameKey = decryptString("", TextUtils.indexOf("", "", 0) + 63853).intern();
                result.put(nameKey, segment.getName());
            }

            // An age of -1 means unset, and nothing is written for it.
            if (segment.getAge() != -1) {
                lastIndex = (counter + 51) % 128;
                // The parity of lastIndex picks the seed. For example, counter 1 gives lastIndex
                // (1 + 51) % 128 = 52, which is even, so the second seed is used. For an int, >>>
                // 126 shifts by 126 & 31 = 30 bits.
                String ageKey = (lastIndex % 2 != 0
                        ? decryptString("", (ViewConfiguration.getScrollBarSize() >>> 126) + 7677)
                        : decryptString("", (ViewConfiguration.getScrollBarSize() >> 8) + 17137)).intern();
                result.put(ageKey, segment.getAge());
            }
            if (!TextUtils.isEmpty(segment.getGender())) {
                lastIndex = (counter + 97) % 128;
                String genderKey = decryptString("", TextUtils.indexOf("", "", 0, 0) + 9781).intern();
                result.put(genderKey, segment.getGender());
                lastIndex = (counter + 81) % 128;
            }
            if (segment.getLevel() != -1) {
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                // The ternary reduces the packed position to its sign, -1, 0 or 1, which is then
                // subtracted from 52998 to form the seed.
                result.put(decryptString("", 52998 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)).intern(), segment.getLevel());
            }
            if (segment.getIsPaying() != null) {
                // A null holder means unset. Otherwise the value returned by its get() is stored,
                // not the holder itself.
                result.put(decryptString("", 45971 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), segment.getIsPaying().get());
            }
            // Exact comparison with the -1.0 marker; any other value, including 0.0, is written.
            if (segment.getInAppPurchasesTotal() != -1.0d) {
                result.put(decryptString("", 38851 - KeyEvent.normalizeMetaState(0)).intern(), segment.getInAppPurchasesTotal());
            }
            // A creation date of 0 is treated as absent.
            if (segment.getUserCreationDate() != 0) {
                result.put(decryptString("", 8243 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(), segment.getUserCreationDate());
            }
        } catch (JSONException exception) {
            // Whatever was collected before the failure is returned.
        }
        return result;
    }

    public final void sendSegment(ISAdQualitySegment segment) {
        counter = (lastIndex + 11) % 128;
        String eventKey = decryptString("", 18617 - View.resolveSize(0, 0));
        // The event name and the payload are both built before trackEvent is called once per
        // segment.
        this.tracker.trackEvent(eventKey.intern(), toJson(segment));
        lastIndex = (counter + 63) % 128;
    }

    // Decodes an obfuscated string with a position-dependent XOR key.
    private static String decryptString(String data, int seed) {
        char[] input = data == null ? null : data.toCharArray();
        // The key and the running index live in shared static fields of StringKeys. Holding the
        // lock stops concurrent calls from overwriting each other's index mid-loop.
        synchronized (StringKeys.lock) {
            StringKeys.key = seed;
            char[] output = new char[input.length];
            StringKeys.index = 0;
            while (StringKeys.index < input.length) {
                // Each char is input XOR (seed * index) XOR cipherKey, narrowed to 16 bits by the
                // cast. At index 0 only cipherKey changes the character.
                output[StringKeys.index] = (char) (((long) input[StringKeys.index] ^ (StringKeys.key * StringKeys.index)) ^ cipherKey);
                StringKeys.index++;
            }
            return new String(output);
        }
    }
}
