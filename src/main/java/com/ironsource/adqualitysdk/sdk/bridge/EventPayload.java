/*
 * Holds the data of one analytics-style event (name, target, URL, category, tag list, plus a
 * separate JSON bag of "stored" values) and exposes it through the single `invoke` entry point,
 * which callers drive by passing a method-name string and an argument list. `invoke` works in two
 * stages: it first maps the name to an action number via `hashCode` and an `equals` check against
 * names built at run time by `decodeChars` or `decodeWords`, then a second switch calls the
 * matching private getter, setter or builder. `toJson` assembles the fields into a new
 * `JSONObject`, and `isValid` reports whether any of the core fields carries content. All
 * instances share the static counters, the character table and the key schedule; the two decoders
 * serialise their use of shared scratch state through separate locks.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload extends ArgReader implements Invocable {

    // Control-flow counters that every member steps.
    private static int flowIndex = 1;
    private static int flowStep = 0;
    /**
     * Shared source characters for `decodeChars`; each call copies a slice starting at `params[0]`
     * of length `params[1]`, so the table must cover `offset + length`.
     */
    private static char[] charTable = {};
    /**
     * Shared key words for `decodeWords`; each call clones it before transforming, so per-block
     * key changes never leak between calls; indexes 0 through 17 are read, so it needs at least 18
     * entries.
     */
    private static int[] keySchedule = {};

    /**
     * Together with `target`, this decides whether `toJson` writes a name and target id; it is
     * also one of the fields `isValid` inspects.
     */
    private String eventName;
    private String category;
    /**
     * Kept free of empty and duplicate entries by `addTag`, in insertion order; `toJson` emits it
     * only when it has at least one element.
     */
    private final List<String> tags = new ArrayList<>();
    /**
     * Only its id is serialised, and only when `eventName` is also set.
     */
    private Target target;
    /**
     * Separate store for the "stored" name, URL, category and tags; these values never touch the
     * plain fields of the same meaning, and `toJson` embeds the whole object as a string rather
     * than as a nested object.
     */
    private final JSONObject properties = new JSONObject();
    private String url;

    /**
     * Writes the tags string into `properties`; org.json's `put` with a null value removes the
     * key, and a `JSONException` is swallowed so the previous value stays.
     */
    private void setStoredTags(String value) {
        flowStep = (flowIndex + 33) % 128;
        try {
            this.properties.put(JsonKeys.TAGS, value);
        } catch (JSONException unused) {
            return;
        }
        flowIndex = (flowStep + 19) % 128;
    }

    private String getStoredTags() {
        flowIndex = (flowStep + 35) % 128;
        // `optString` returns an empty string when the key is absent, so callers cannot tell
        // "never set" from "set to empty".
        String optString = this.properties.optString(JsonKeys.TAGS);
        int step = flowStep + 117;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return optString;
    }

    /**
     * Same pattern as `setStoredTags`, but under the stored-category key; a null value clears the
     * entry.
     */
    private void setStoredCategory(String value) {
        flowIndex = (flowStep + 73) % 128;
        try {
            this.properties.put(JsonKeys.STORED_CATEGORY, value);
        } catch (JSONException unused) {
            return;
        }
        flowIndex = (flowStep + 55) % 128;
    }

    private Object getStoredCategory() {
        int step = flowStep + 85;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            this.properties.optString(JsonKeys.STORED_CATEGORY);
            throw null;
        }
        // Returned as `Object` although the value is always a `String` from `optString`, with ""
        // when missing.
        String optString = this.properties.optString(JsonKeys.STORED_CATEGORY);
        flowIndex = (flowStep + 61) % 128;
        return optString;
    }

    /**
     * Stores the name inside `properties`, independent of `eventName`; both branches perform the
     * same `put`.
     */
    private void setStoredName(String value) {
        int step = flowStep + 31;
        flowIndex = step % 128;
        int parity = step % 2;
        try {
            if (parity == 0) {
                this.properties.put(JsonKeys.NAME, value);
                throw null;
            }
            this.properties.put(JsonKeys.NAME, value);
        } catch (JSONException unused) {
            return;
        }
        flowIndex = (flowStep + 77) % 128;
    }

    /**
     * Reads the stored name from `properties`; an absent key yields "".
     */
    private String getStoredName() {
        flowIndex = (flowStep + 37) % 128;
        String optString = this.properties.optString(JsonKeys.NAME);
        int step = flowIndex + 5;
        flowStep = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return optString;
    }

    /**
     * Stores the URL in `properties` under the URL key, separate from the `url` field that
     * `toJson` writes directly.
     */
    private void setStoredUrl(String value) {
        int step = flowStep + 33;
        flowIndex = step % 128;
        int parity = step % 2;
        try {
            if (parity != 0) {
                this.properties.put(JsonKeys.URL, value);
                return;
            }
            this.properties.put(JsonKeys.URL, value);
        } catch (JSONException unused) {
            return;
        }
        throw null;
    }

    /**
     * Reads the stored URL; "" when none was set.
     */
    private String getStoredUrl() {
        flowStep = (flowIndex + 113) % 128;
        String optString = this.properties.optString(JsonKeys.URL);
        int step = flowStep + 119;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return optString;
    }

    /**
     * Builds a fresh object on each call, so later changes to the payload do not affect objects
     * already returned.
     */
    private JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            String str = this.eventName;
            if (str != null) {
                int step = flowStep;
                flowIndex = (step + 67) % 128;
                // Name and target id are written as a pair: a name without a target, or a target
                // without a name, produces neither key.
                if (this.target != null) {
                    step += 123;
                    flowIndex = step % 128;
                    jSONObject.putOpt(JsonKeys.NAME, str);
                    jSONObject.putOpt(JsonKeys.TARGET_ID, this.target.getId());
                    if (step % 2 == 0) {
                        throw null;
                    }
                }
            }
            // `putOpt` ignores null values, so an unset `url` or `category` leaves its key out
            // instead of writing JSON null.
            jSONObject.putOpt(JsonKeys.URL, this.url);
            jSONObject.putOpt(JsonKeys.STORED_CATEGORY, this.category);
            if (this.tags.size() > 0) {
                jSONObject.putOpt(JsonKeys.TAGS, new JSONArray(this.tags));
            }
            if (this.properties.length() > 0) {
                flowStep = (flowIndex + 91) % 128;
                // Serialised with `toString`, so a reader must parse this value again to get the
                // individual stored entries.
                jSONObject.putOpt(JsonKeys.PROPERTIES, this.properties.toString());
            }
        } catch (JSONException unused) {
        }
        // If a `JSONException` interrupts the build, the keys already added are still returned.
        return jSONObject;
    }

    @Override
    public final Object invoke(String str, List<Object> list, BridgeCallback bridgeCallback) {
        // Starts at 8 (`getTags`) so a branch that matches without assigning `action` falls
        // through to that getter.
        int action = 8;
        // The hash only preselects a candidate; the `equals` against the built name confirms it,
        // so a different string with the same hash gets -1 and ends up returning null.
        switch (str.hashCode()) {
            case -2118395364:
                if (str.equals(decodeChars("", false,
                        new int[]{}).intern())) {
                    action = 0;
                    break;
                }
                action = -1;
                break;
            case -1836320845:
                if (str.equals(decodeChars("", false, new int[]{})
                        .intern())) {
                    action = 9;
                    break;
                }
                action = -1;
                break;
            case -1700761801:
                if (!str.equals(decodeWords(new int[]{},
                        TextUtils.lastIndexOf("", '0', 0) + 11).intern())) {
                    action = -1;
                    break;
                }
                action = 4;
                break;
            // This branch leaves `action` at its initial 8 on a match, which routes the call to
            // `getTags`.
            case -1409157227:
                if (str.equals(decodeChars("", false, new int[]{})
                        .intern())) {
                    flowIndex = (flowStep + 21) % 128;
                    break;
                }
                action = -1;
                break;
            case -1296571754:
                if (str.equals(decodeWords(new int[]{},
                        17 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                    action = 16;
                    break;
                }
                action = -1;
                break;
            case -1247838300:
                if (str.equals(decodeWords(new int[]{},
                        Color.rgb(0, 0, 0) + 16777239).intern())) {
                    action = 19;
                    break;
                }
                action = -1;
                break;
            case -1207642840:
                if (str.equals(decodeChars("", false,
                        new int[]{}).intern())) {
                    flowIndex = (flowStep + 25) % 128;
                    action = 1;
                    break;
                }
                action = -1;
                break;
            case -1091371232:
                if (str.equals(decodeChars("", true,
                        new int[]{}).intern())) {
                    flowStep = (flowIndex + 25) % 128;
                    action = 10;
                    break;
                }
                action = -1;
                break;
            case -869156349:
                if (str.equals(decodeChars("", false, new int[]{}).intern())) {
                    action = 21;
                    break;
                }
                action = -1;
                break;
            case -772930430:
                if (str.equals(decodeChars("",
                        false, new int[]{}).intern())) {
                    int step = flowIndex + 79;
                    flowStep = step % 128;
                    if (step % 2 != 0) {
                        action = 2;
                        break;
                    }
                    action = 3;
                    break;
                }
                action = -1;
                break;
            case -407028174:
                if (str.equals(decodeChars("", false,
                        new int[]{}).intern())) {
                    action = 13;
                    break;
                }
                action = -1;
                break;
            case -356418934:
                if (str.equals(decodeChars(null, true, new int[]{}).intern())) {
                    int step = flowIndex + 63;
                    flowStep = step % 128;
                    action = step % 2 != 0 ? 112 : 15;
                    break;
                }
                action = -1;
                break;
            case -140869031:
                if (str.equals(decodeWords(new int[]{}, MotionEvent.axisFromString("") + 19).intern())) {
                    action = 17;
                    break;
                }
                action = -1;
                break;
            case 205499235:
                if (str.equals(decodeWords(new int[]{},
                        21 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                    int step = flowStep + 93;
                    flowIndex = step % 128;
                    action = step % 2 == 0 ? 111 : 12;
                    break;
                }
                action = -1;
                break;
            case 236043435:
                if (!str.equals(decodeWords(new int[]{},
                        10 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                    action = -1;
                    break;
                }
                flowIndex = (flowStep + 27) % 128;
                action = 5;
                break;
            case 770797430:
                if (str.equals(decodeChars("",
                        false, new int[]{}).intern())) {
                    action = 2;
                    break;
                }
                action = -1;
                break;
            case 779164621:
                if (str.equals(decodeWords(new int[]{},
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 18).intern())) {
                    flowStep = (flowIndex + 123) % 128;
                    action = 18;
                    break;
                }
                action = -1;
                break;
            case 1308044955:
                if (str.equals(decodeWords(new int[]{},
                        TextUtils.indexOf("", "", 0, 0) + 11).intern())) {
                    action = 7;
                    break;
                }
                action = -1;
                break;
            case 1396624783:
                if (!str.equals(decodeChars("", true,
                        new int[]{}).intern())) {
                    action = -1;
                    break;
                }
                int step = flowIndex + 31;
                flowStep = step % 128;
                action = step % 2 != 0 ? 39 : 6;
                break;
            case 1924460979:
                if (str.equals(decodeChars("", false,
                        new int[]{}).intern())) {
                    action = 20;
                    break;
                }
                action = -1;
                break;
            case 1964255575: {
                int[] data = {};
                float complexToFloat = TypedValue.complexToFloat(0);
                if (str.equals(decodeWords(data, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 21).intern())) {
                    action = 11;
                    break;
                }
                action = -1;
                break;
            }
            case 2056496294:
                if (str.equals(decodeWords(new int[]{}, 15 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                    int next = flowIndex + 55;
                    flowStep = next % 128;
                    action = next % 2 != 0 ? 52 : 14;
                    break;
                }
                action = -1;
                break;
            default:
                action = -1;
                break;
        }
        // Action numbers without a case here, including -1 for unknown names, reach `default` and
        // yield null.
        switch (action) {
            case 0:
                return getEventName();
            case 1:
                setEventName(getArg(list, 0, String.class));
                return null;
            case 2:
                // Returns the id of the current target, or null when no target has been set.
                if (getTarget() != null) {
                    return getTarget().getId();
                }
                return null;
            case 3:
                // The argument is read as an `Integer` and unboxed before `Target.fromId` turns it
                // into a target.
                setTarget(Target.fromId(getArg(list, 0, Integer.class).intValue()));
                return null;
            case 4:
                return getUrl();
            case 5:
                setUrl(getArg(list, 0, String.class));
                return null;
            case 6:
                return getCategory();
            case 7:
                setCategory(getArg(list, 0, String.class));
                return null;
            case 8:
                return getTags();
            case 9:
                addTag(getArg(list, 0, String.class));
                return null;
            case 10:
                // Passes the raw list on; each element then goes through `addTag`'s filtering.
                addTags(getArg(list, 0, List.class));
                return null;
            case 11:
                return getStoredName();
            case 12:
                setStoredName(getArg(list, 0, String.class));
                return null;
            case 13:
                return getStoredUrl();
            case 14:
                setStoredUrl(getArg(list, 0, String.class));
                return null;
            case 15:
                return getStoredCategory();
            case 16:
                setStoredCategory(getArg(list, 0, String.class));
                return null;
            case 17:
                return getStoredTags();
            case 18:
                setStoredTags(getArg(list, 0, String.class));
                return null;
            case 19:
                return getProperties();
            case 20:
                // Boxed `Boolean` from `isValid`, returned as a plain `Object` to the caller.
                return isValid();
            case 21:
                // Returns a newly built object on each call; see `toJson`.
                return toJson();
            default:
                return null;
        }
    }

    /**
     * Returns the plain `url` field, which `toJson` writes directly, not the URL kept in
     * `properties`.
     */
    private String getUrl() {
        int step = flowIndex = (flowStep + 9) % 128;
        String str = this.url;
        int next = step + 25;
        flowStep = next % 128;
        if (next % 2 != 0) {
            int unused = 68 / 0;
        }
        return str;
    }

    /**
     * Sets the plain URL field; null means `toJson` omits the key.
     */
    private void setUrl(String value) {
        int step = flowStep;
        this.url = value;
        int next = step + 37;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            int unused = 21 / 0;
        }
    }

    /**
     * Feeds each element through `addTag`, so empties and duplicates in the input are dropped; a
     * null list fails at `iterator()`.
     */
    private void addTags(List<String> list) {
        int step = flowStep + 15;
        flowIndex = step % 128;
        char c = step % 2 == 0 ? (char) 18 : 2;
        Iterator<String> it = list.iterator();
        if (c == 2) {
            while (it.hasNext()) {
                addTag(it.next());
                flowStep = (flowIndex + 31) % 128;
            }
            return;
        }
        throw null;
    }

    /**
     * `TextUtils.isEmpty` is true for both null and "", so neither is stored; duplicates are found
     * with a linear `contains`. For example, adding "a", "", "a", "b" leaves [a, b].
     */
    private void addTag(String tag) {
        flowIndex = (flowStep + 11) % 128;
        if (!TextUtils.isEmpty(tag) && !this.tags.contains(tag)) {
            this.tags.add(tag);
            flowIndex = (flowStep + 1) % 128;
        }
    }

    /**
     * Returns the live list, not a copy, so callers that modify it change the payload and bypass
     * `addTag`'s filtering.
     */
    private List<String> getTags() {
        int step = flowIndex + 93;
        int index = step % 128;
        flowStep = index;
        if (step % 2 != 0) {
            throw null;
        }
        List<String> list = this.tags;
        index += 87;
        flowIndex = index % 128;
        return list;
    }

    /**
     * Sets the plain category that `toJson` writes and `isValid` checks.
     */
    private void setCategory(String value) {
        flowIndex = (flowStep + 49) % 128;
        this.category = value;
        flowStep = (flowIndex + 31) % 128;
    }

    /**
     * Returns the plain category field, which may be null.
     */
    private String getCategory() {
        int step = flowIndex;
        String str = this.category;
        int next = step + 53;
        flowStep = next % 128;
        if (next % 2 != 0) {
            int unused = 15 / 0;
        }
        return str;
    }

    /**
     * Both branches assign the same value; a null target stops `toJson` from writing the name and
     * target id.
     */
    private void setTarget(Target value) {
        int step = flowStep + 81;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            this.target = value;
        } else {
            this.target = value;
            throw null;
        }
    }

    /**
     * Returns the current target, which may be null.
     */
    private Target getTarget() {
        int step = flowIndex + 125;
        flowStep = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return this.target;
    }

    /**
     * Stores the plain event name, which `toJson` writes only when a target is also present.
     */
    private void setEventName(String value) {
        int step = flowStep + 23;
        int index = step % 128;
        flowIndex = index;
        int parity = step % 2;
        this.eventName = value;
        if (parity == 0) {
            int unused = 47 / 0;
        }
        index += 49;
        flowStep = index % 128;
        if (index % 2 != 0) {
            int unused = 27 / 0;
        }
    }

    /**
     * Returns the plain event name, which may be null.
     */
    private String getEventName() {
        int start = flowStep;
        int step = start + 103;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        String str = this.eventName;
        start += 111;
        flowIndex = start % 128;
        if (start % 2 == 0) {
            throw null;
        }
        return str;
    }

    /**
     * Returns the live `properties` object, so changes made by callers go straight into what
     * `toJson` serialises.
     */
    private JSONObject getProperties() {
        int step = flowStep;
        JSONObject jSONObject = this.properties;
        int next = step + 75;
        flowIndex = next % 128;
        if (!(next % 2 == 0)) {
            return jSONObject;
        }
        throw null;
    }

    /**
     * Reports false only when event name, URL and category are all null or empty and there are no
     * tags. For example, a payload with just category "x" is valid; `properties` and `target` are
     * not considered.
     */
    private Object isValid() {
        flowStep = (flowIndex + 41) % 128;
        boolean empty = TextUtils.isEmpty(this.eventName);
        boolean valid = true;
        if (empty && TextUtils.isEmpty(this.url)) {
            flowStep = (flowIndex + 63) % 128;
            if (TextUtils.isEmpty(this.category) && this.tags.size() <= 0) {
                valid = false;
            } else {
                flowStep = (flowIndex + 9) % 128;
            }
        } else {
            flowStep = (flowIndex + 9) % 128;
        }
        Boolean result = valid;
        int step = flowStep + 19;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    // Rebuilds a string from the shared character table: bit-unfolding, rotation, reversal and shift.
    private static String decodeChars(String str, boolean reverse, int[] params) {
        // Any failure, including a bad charset or an out-of-range slice, is rethrown unchecked via
        // `sneakyThrow`.
        try {
            byte[] bits = str != null ? str.getBytes("") : null;
            String result;
            // The lock guards the static loop index in `DecodeState2`, which every loop below uses
            // as its counter.
            synchronized (DecodeState2.lock) {
                // Layout of `params`: [0] start offset in `charTable`, [1] output length, [2]
                // amount subtracted from each char, [3] left-rotation distance.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(charTable, offset, chars, 0, length);
                // Optional unfolding step: each output char is twice the table char, plus the
                // matching bit, minus the previous output char. For example, table char 5 with bit
                // 1 after output 3 gives 10 + 1 - 3 = 8.
                if (bits != null) {
                    char[] unfolded = new char[length];
                    char previous = 0;
                    for (DecodeState2.index = 0; DecodeState2.index < length; DecodeState2.index++) {
                        int pos = DecodeState2.index;
                        if (bits[pos] == 1) {
                            unfolded[pos] = (char) (((chars[pos] << 1) + 1) - previous);
                        } else {
                            unfolded[pos] = (char) ((chars[pos] << 1) - previous);
                        }
                        previous = unfolded[pos];
                    }
                    chars = unfolded;
                }
                // Left-rotates by `rotation`: for length 5 and rotation 2, "abcde" becomes
                // "cdeab"; the first `rotation` chars move to the end.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal runs after rotation, so swapping these two steps changes the result
                // unless rotation is 0.
                if (reverse) {
                    char[] reversed = new char[length];
                    for (DecodeState2.index = 0; DecodeState2.index < length; DecodeState2.index++) {
                        int pos = DecodeState2.index;
                        reversed[pos] = chars[(length - pos) - 1];
                    }
                    chars = reversed;
                }
                // Applied last, after reordering, so the shift affects values only and not
                // positions.
                if (shift > 0) {
                    for (DecodeState2.index = 0; DecodeState2.index < length; DecodeState2.index++) {
                        int pos = DecodeState2.index;
                        chars[pos] = (char) (chars[pos] - params[2]);
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Decrypts packed 32-bit words block by block with a 16-round Feistel network over the key schedule.
    private static String decodeWords(int[] data, int length) {
        // The lock serialises use of the static `CipherState` fields, which carry the halves and
        // position between the statements below.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Each pair of ints is one 64-bit block split into four 16-bit chars; for example,
            // 0x00010002 yields chars 0x0001 and 0x0002.
            char[] out = new char[(data.length << 1)];
            // Working copy of the shared key schedule; `transformKeys` changes it before and after
            // each block, so the keys evolve from block to block within one call.
            int[] keys = keySchedule.clone();
            for (CipherState.position = 0; CipherState.position < data.length; CipherState.position += 2) {
                int pos = CipherState.position;
                char c = (char) (data[pos] >> 16);
                block[0] = c;
                char c2 = (char) data[pos];
                block[1] = c2;
                char c3 = (char) (data[pos + 1] >> 16);
                block[2] = c3;
                char c4 = (char) data[pos + 1];
                block[3] = c4;
                CipherState.left = (c << 16) + c2;
                CipherState.right = (c3 << 16) + c4;
                CipherState.transformKeys(keys);
                // Sixteen rounds: XOR the left half with the round key, pass it through the round
                // function, XOR that into the right half, then swap halves.
                for (int round = 0; round < 16; round++) {
                    int mixed = CipherState.round(CipherState.left ^= keys[round]) ^ CipherState.right;
                    int previousLeft = CipherState.left;
                    CipherState.left = mixed;
                    CipherState.right = previousLeft;
                }
                // Undoes the last round's swap, then whitens the right half with `keys[16]` and
                // the left half with `keys[17]`.
                int swapped = CipherState.left;
                int newLeft = CipherState.left = CipherState.right;
                CipherState.right = swapped;
                int finalRight = swapped ^ keys[16];
                CipherState.right = finalRight;
                int finalLeft = newLeft ^ keys[17];
                CipherState.left = finalLeft;
                block[0] = (char) (finalLeft >>> 16);
                block[1] = (char) finalLeft;
                block[2] = (char) (finalRight >>> 16);
                block[3] = (char) finalRight;
                CipherState.transformKeys(keys);
                int outPos = CipherState.position;
                out[outPos << 1] = block[0];
                out[(outPos << 1) + 1] = block[1];
                out[(outPos << 1) + 2] = block[2];
                out[(outPos << 1) + 3] = block[3];
            }
            // Output has two chars per input int; `length` then trims it, so it must not exceed
            // `data.length * 2`.
            return new String(out, 0, length);
        }
    }

    /**
     * Generic erasure turns the cast into a no-op, letting checked throwables escape without a
     * `throws` clause; the return type lets callers write `throw sneakyThrow(t)` so the compiler
     * treats the statement as final.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
