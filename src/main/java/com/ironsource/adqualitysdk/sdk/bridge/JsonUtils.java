/*
 * Converts between org.json values and Java collections, copies and merges JSON objects, builds a
 * four-field stats object and shortens over-long strings inside nested JSON. Array readers go
 * through mapNonNull, which drops null items, and object readers go through mapValues, each driven
 * by a small reader interface that the caller supplies. Truncation recurses: truncateFieldsExcept
 * visits each top-level key, truncateValue dispatches on the value's type, and nested objects and
 * arrays are edited in place while strings come back shortened. Most methods also update two
 * static counters, offsetA and offsetB, kept in 0 to 127, and several branch on their parity. Key
 * names and log text come from unscrambleString.
 */
package com.ironsource.adqualitysdk.sdk.bridge;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private static int offsetA;
    private static int offsetB;
    /**
     * Source characters that unscrambleString slices by a start offset and a length.
     */
    private static char[] charTable;

    static {
        offsetB = 0;
        offsetA = 1;
        charTable = new char[]{};
    }

    /**
     * Passes each slot through as-is with opt and an unchecked cast, so the element type is never
     * checked here and a wrong T surfaces only when the caller reads an element. A JSON null entry
     * is the JSONObject.NULL sentinel, not Java null, so it is kept; a null array gives null
     * through mapNonNull.
     */
    public static <T> List<T> toObjectList(final JSONArray jsonArray) {
        List<T> mapNonNull = mapNonNull(jsonArray, new ArrayItemReader<T>() {
            @Override
            public final T readItem(JSONArray jsonArray, int i) {
                return (T) jsonArray.opt(i);
            }
        });
        offsetA = (offsetB + 121) % 128;
        return mapNonNull;
    }

    /**
     * Returns null for a null array; otherwise delegates to toObjectList with T inferred as
     * String, so entries such as numbers are not converted and fail only when the caller reads
     * them as String.
     */
    public static List<String> toStringList(JSONArray jsonArray) {
        int A = offsetB;
        int C = A + 31;
        offsetA = C % 128;
        if (C % 2 == 0) {
            int i = 76 / 0;
            if (jsonArray == null) {
                offsetA = (A + 55) % 128;
                return null;
            }
        } else if (jsonArray == null) {
            offsetA = (A + 55) % 128;
            return null;
        }
        List<String> objectList = toObjectList(jsonArray);
        return objectList;
    }

    /**
     * Builds a new HashMap with one entry per key of jObj, the value being whatever the reader
     * returns for that key, null included; returns null for a null object. Key order is not kept.
     */
    public static <T> Map<String, T> mapValues(JSONObject jObj, KeyValueReader<T> keyValueReader) {
        if (jObj == null) {
            return null;
        }
        HashMap<String, T> hashMap = new HashMap<>();
        Iterator<String> keys = jObj.keys();
        while (keys.hasNext()) {
            int A = offsetA + 125;
            offsetB = A % 128;
            if (A % 2 != 0) {
                String key = keys.next();
                hashMap.put(key, keyValueReader.readValue(jObj, key));
                throw null;
            }
            String key2 = keys.next();
            hashMap.put(key2, keyValueReader.readValue(jObj, key2));
        }
        int B = offsetA + 97;
        offsetB = B % 128;
        if (B % 2 == 0) {
            return hashMap;
        }
        int i = 33 / 0;
        return hashMap;
    }

    public static Map<String, String> toStringMap(JSONObject jsonObject) {
        // optString with a null fallback yields null for a missing key, while values such as
        // numbers come back in their string form.
        Map<String, String> mapValues = mapValues(jsonObject, new KeyValueReader() {
            @Override
            public final Object readValue(JSONObject jsonObject, String str) {
                return jsonObject.optString(str, null);
            }
        });
        int B = offsetB + 25;
        offsetA = B % 128;
        if (B % 2 == 0) {
            int i = 69 / 0;
        }
        return mapValues;
    }

    /**
     * Copies every top-level entry of source into target by reference, so nested objects end up
     * shared, and a key present in both takes the source value. Either argument null makes the
     * call a no-op.
     */
    public static void copyAllKeys(JSONObject target, JSONObject source, boolean removeKey) {
        if (target == null || source == null) {
            return;
        }
        int C = offsetA + 61;
        offsetB = C % 128;
        if (C % 2 != 0) {
            source.keys();
            throw null;
        }
        Iterator<String> keys = source.keys();
        offsetB = (offsetA + 79) % 128;
        while (keys.hasNext()) {
            offsetB = (offsetA + 81) % 128;
            String next = keys.next();
            try {
                // A failed put for one key is ignored and the loop moves on to the next key.
                target.put(next, source.opt(next));
            } catch (JSONException unused) {
            }
        }
        // The removal runs after the copy, so it also drops the key if target already held it
        // before the call.
        if (removeKey) {
            target.remove(JsonKeys.removedKey);
        }
    }

    /**
     * Makes a deep copy by serialising to text and parsing it back, so nested objects are not
     * shared with the input. A null input or a parse failure gives a new empty object rather than
     * null.
     */
    public static JSONObject copyJsonObject(JSONObject jsonObject, boolean removeKey) {
        offsetB = (offsetA + 81) % 128;
        if (jsonObject != null) {
            try {
                JSONObject jsonObject2 = new JSONObject(jsonObject.toString());
                if (!removeKey) {
                    return jsonObject2;
                }
                // Only the copy loses the key; the input object keeps it.
                jsonObject2.remove(JsonKeys.removedKey);
                offsetB = (offsetA + 123) % 128;
                return jsonObject2;
            } catch (JSONException unused) {
            }
        }
        return new JSONObject();
    }

    /**
     * Deep copy that keeps the removed key; see copyJsonObject for the null and failure cases.
     */
    public static JSONObject cloneJson(JSONObject jsonObject) {
        offsetB = (offsetA + 125) % 128;
        JSONObject copyJsonObject = copyJsonObject(jsonObject, false);
        offsetA = (offsetB + 1) % 128;
        return copyJsonObject;
    }

    /**
     * Shallow merge: entries of source overwrite same-named entries in target, and no key is
     * removed.
     */
    public static void mergeJson(JSONObject target, JSONObject source) {
        offsetA = (offsetB + 103) % 128;
        copyAllKeys(target, source, false);
        int C = offsetA + 39;
        offsetB = C % 128;
        if (C % 2 == 0) {
            return;
        }
        int i = 50 / 0;
    }

    /**
     * Puts four values under keys produced by unscrambleString. A time of -1 or below means
     * absent, and then all four fields are -1 whatever x, y and elapsed hold; for example, time 0
     * keeps the inputs, while time -1 writes -1 four times.
     */
    public static JSONObject buildStatsJson(int x, int y, long time, long elapsed) {
        JSONObject jsonObject = new JSONObject();
        if (time > -1) {
            offsetA = (offsetB + 111) % 128;
            try {
                jsonObject.put(unscrambleString(null, true, new int[]{}).intern(), x);
                jsonObject.put(unscrambleString("", false, new int[]{}).intern(), y);
                jsonObject.put(unscrambleString("", false, new int[]{}).intern(), time);
                jsonObject.put(unscrambleString("", false, new int[]{}).intern(), elapsed);
            } catch (JSONException e) {
                // On a failed put the error is logged and the object is returned holding only the
                // fields set before the failure.
                ErrorLogger.log(unscrambleString("", true, new int[]{}).intern(), unscrambleString("", true, new int[]{}).intern(), e);
                return jsonObject;
            }
            offsetA = (offsetB + 111) % 128;
        } else {
            try {
                jsonObject.put(unscrambleString(null, true, new int[]{}).intern(), -1);
                jsonObject.put(unscrambleString("", false, new int[]{}).intern(), -1);
                jsonObject.put(unscrambleString("", false, new int[]{}).intern(), -1);
                jsonObject.put(unscrambleString("", false, new int[]{}).intern(), -1);
            } catch (JSONException e) {
                ErrorLogger.log(unscrambleString("", true, new int[]{}).intern(), unscrambleString("", true, new int[]{}).intern(), e);
            }
        }
        return jsonObject;
    }

    /**
     * Truncates the value under every key of jObj, since a null keep list exempts nothing.
     */
    private static void truncateAllStrings(JSONObject jObj, int maxLength) {
        offsetB = (offsetA + 31) % 128;
        truncateFieldsExcept(jObj, maxLength, null);
        int C = offsetA + 21;
        offsetB = C % 128;
        if (C % 2 == 0) {
            return;
        }
        int i2 = 84 / 0;
    }

    /**
     * Walks the top-level key names and shortens each value whose key is not in keptKeys; a null
     * list exempts nothing. An empty object has null names, so the loop is skipped. A
     * JSONException is logged and ends the walk, leaving the keys already processed changed.
     */
    public static void truncateFieldsExcept(JSONObject jObj, int maxLength, List<String> keptKeys) {

        try {
            JSONArray names = jObj.names();
            if (names != null) {
                for (int i2 = 0; i2 < names.length(); i2++) {
                    int A = offsetA + 53;
                    offsetB = A % 128;
                    if (A % 2 == 0) {
                        String optString = names.optString(i2);
                        if (keptKeys == null || !keptKeys.contains(optString)) {
                            truncateField(jObj, optString, maxLength);
                            offsetB = (offsetA + 11) % 128;
                        }
                    } else {
                        names.optString(i2);
                        throw null;
                    }
                }
            }
        } catch (JSONException e) {

            ErrorLogger.log(unscrambleString("", true, new int[]{}).intern(), unscrambleString("", true, new int[]{}).intern(), e);

        }
    }

    /**
     * Rewrites the key only when truncateValue returns a string. An empty result is stored as
     * null, and put with null removes the key in org.json, so a field holding the empty string
     * disappears.
     */
    private static void truncateField(JSONObject jObj, String key, int maxLength) throws JSONException {
        offsetA = (offsetB + 113) % 128;
        String truncateValue = truncateValue(jObj.opt(key), maxLength);
        if (truncateValue != null) {
            if (truncateValue.equals("")) {
                offsetB = (offsetA + 27) % 128;
                truncateValue = null;
            }
            jObj.put(key, truncateValue);
            offsetA = (offsetB + 35) % 128;
        }
    }

    /**
     * Visits the array's indexes and shortens string items in place, recursing through nested
     * containers by way of truncateArrayItem.
     */
    private static void truncateArrayStrings(JSONArray jsonArray, int maxLength) throws JSONException {
        int A = offsetB;
        int B = A + 17;
        offsetA = B % 128;
        int index = B % 2 != 0 ? 0 : 1;
        while (index < jsonArray.length()) {
            int A2 = offsetB + 73;
            offsetA = A2 % 128;
            if (A2 % 2 == 0) {
                truncateArrayItem(jsonArray, index, maxLength);
                index += 65;
            } else {
                truncateArrayItem(jsonArray, index, maxLength);
                index++;
            }
        }
    }

    private static void truncateArrayItem(JSONArray jsonArray, int index, int maxLength) throws JSONException {
        int A = offsetB + 107;
        offsetA = A % 128;
        int i3 = A % 2;
        String truncateValue = truncateValue(jsonArray.opt(index), maxLength);
        if (i3 == 0) {
            int i4 = 94 / 0;
        }
        // Only strings are written back; container items were already changed in place and return
        // null, so their slot is left as it is.
        if (truncateValue != null) {
            jsonArray.put(index, truncateValue);
        }
        offsetB = (offsetA + 125) % 128;
    }

    /**
     * Dispatches on type: an object or array is shortened in place and null is returned; a string
     * of at most maxLength characters comes back unchanged; a longer one keeps its first maxLength
     * characters followed by a suffix from unscrambleString. Numbers, booleans and null also give
     * null, so callers leave them alone. Example: maxLength 5 and "abcdefgh" give "abcde" plus the
     * suffix.
     */
    private static String truncateValue(Object obj, int maxLength) throws JSONException {
        int A = offsetA;
        int B = (A + 9) % 128;
        offsetB = B;
        if (!(obj instanceof JSONObject)) {
            if (obj instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) obj;
                B += 103;
                offsetA = B % 128;
                if (B % 2 == 0) {
                    truncateArrayStrings(jsonArray, maxLength);
                    throw null;
                }
                truncateArrayStrings(jsonArray, maxLength);
                return null;
            } else if (obj instanceof String) {
                String str = (String) obj;
                if (str.length() <= maxLength) {
                    return str;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(str.substring(0, maxLength));
                return sb.append(unscrambleString("", false, new int[]{})).toString();
            }
        } else {
            int C = A + 83;
            offsetB = C % 128;
            if (C % 2 != 0) {
                truncateAllStrings((JSONObject) obj, maxLength);
                throw null;
            }
            truncateAllStrings((JSONObject) obj, maxLength);
        }
        return null;
    }

    // Decodes an obfuscated string from the character table.
    private static String unscrambleString(String str, boolean z, int[] iArr) {
        byte[] bArr;
        int i;
        int i2;
        int i3;
        int i4;
        char[] cArr;
        // The lock is held because the loop counter is the shared field DecodeState2.index, which
        // every call resets and advances.
        synchronized (DecodeState2.lock) {
            if (str != null) {
                try {
                    // The byte array is indexed alongside the table slice, so when given it must
                    // be at least as long as that slice.
                    bArr = str.getBytes("ISO-8859-1");
                } catch (Throwable th) {
                    throw rethrow(th);
                }
            } else {
                bArr = null;
            }
            // The four ints give, in order, the start in charTable, the length, a value subtracted
            // from every character and a rotation count, so iArr needs at least four elements.
            i = iArr[0];
            i2 = iArr[1];
            i3 = iArr[2];
            i4 = iArr[3];
            cArr = charTable;
            char[] cArr2 = new char[i2];
            System.arraycopy(cArr, i, cArr2, 0, i2);
            char c = 0;
            // With bytes present, each output character is twice the slice character, plus 1 when
            // that position's byte equals 1, minus the previous output character, so each
            // character depends on the one before it.
            if (bArr != null) {
                char[] cArr3 = new char[i2];
                DecodeState2.index = 0;
                while (DecodeState2.index < i2) {
                    if (bArr[DecodeState2.index] == 1) {
                        cArr3[DecodeState2.index] = (char) (((cArr2[DecodeState2.index] << 1) + 1) - c);
                    } else {
                        cArr3[DecodeState2.index] = (char) ((cArr2[DecodeState2.index] << 1) - c);
                    }
                    c = cArr3[DecodeState2.index];
                    DecodeState2.index++;
                }
                cArr2 = cArr3;
            }
            // Rotates left by i4, moving the first i4 characters to the end; for length 5 and i4
            // 2, abcde becomes cdeab.
            if (i4 > 0) {
                char[] cArr4 = new char[i2];
                System.arraycopy(cArr2, 0, cArr4, 0, cArr4.length);
                System.arraycopy(cArr4, 0, cArr2, i2 - i4, i4);
                System.arraycopy(cArr4, i4, cArr2, 0, i2 - i4);
            }
            // Reverses the characters when z is true.
            if (z) {
                char[] cArr5 = new char[i2];
                DecodeState2.index = 0;
                while (DecodeState2.index < i2) {
                    cArr5[DecodeState2.index] = cArr2[(i2 - DecodeState2.index) - 1];
                    DecodeState2.index++;
                }
                cArr2 = cArr5;
            }
            // Subtracts iArr[2] from every character, and the char cast wraps the result modulo
            // 65536.
            if (i3 > 0) {
                DecodeState2.index = 0;
                while (DecodeState2.index < i2) {
                    cArr2[DecodeState2.index] = (char) (cArr2[DecodeState2.index] - ((char) iArr[2]));
                    DecodeState2.index++;
                }
            }
            String str2 = new String(cArr2);
            return str2;
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it: the cast to the type parameter is
     * erased at run time, and the declared return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thr) throws T {
        throw (T) thr;
    }

    /**
     * Reads one array item by index; mapNonNull drops null results.
     */
    public interface ArrayItemReader<T> {
        T readItem(JSONArray jArray, int i);
    }

    /**
     * Gives the map value for one key; mapValues stores whatever it returns, null included.
     */
    public interface KeyValueReader<T> {
        T readValue(JSONObject jObj, String str);
    }

    /**
     * Applies the reader to each index from 0 to length - 1 and keeps only non-null results in
     * array order; a null array gives null and an empty one gives an empty list.
     */
    public static <T> List<T> mapNonNull(JSONArray jsonArray, ArrayItemReader<T> arrayItemReader) {
        if (jsonArray == null) {
            return null;
        }
        ArrayList<T> arrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            T readItem = arrayItemReader.readItem(jsonArray, i);
            if (readItem != null) {
                offsetB = (offsetA + 7) % 128;
                arrayList.add(readItem);
            }
        }
        int C = offsetA + 79;
        offsetB = C % 128;
        if (C % 2 != 0) {
            int i2 = 37 / 0;
        }
        return arrayList;
    }

    /**
     * Returns the given list unchanged when the key is missing or its value is not an array, and
     * otherwise the array's contents, even when that array is empty.
     */
    public static List<String> getStringListOrDefault(JSONObject jsonObject, String str, List<String> list) {
        JSONArray optJSONArray = jsonObject.optJSONArray(str);
        if (optJSONArray == null) {
            int B = offsetB + 47;
            offsetA = B % 128;
            if (B % 2 == 0) {
                int i = 9 / 0;
            }
            return list;
        }
        List<String> stringList = toStringList(optJSONArray);
        int i2 = offsetA + 125;
        offsetB = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 12 / 0;
        }
        return stringList;
    }
}
