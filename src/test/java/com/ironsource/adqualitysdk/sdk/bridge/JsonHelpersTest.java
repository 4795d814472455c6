/*
 * Checks JsonUtils' list, map, truncation, copy and merge helpers, the ConfigEntry wrapper and
 * SdkStrings, all on in-memory JSON with no network or worker thread. Each test builds its input,
 * calls one or two helpers, and compares the result with an exact list, map or JSON text, so the
 * expected strings also fix which keys survive and in what order. The copy and merge cases pin
 * down when the key named by JsonKeys.removedKey is kept or dropped, depending on the boolean flag
 * passed in.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import com.applovin.sdk.AppLovinSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonHelpersTest {

    @Test
    public void listsDropMissingItems() throws Exception {
        JSONArray array = new JSONArray().put("a");
        array.put(2, "c"); // leaves a hole at index 1
        // The three-slot array holds "a", a null at index 1 and "c"; toStringList skips the null,
        // so only two strings come back.
        assertEquals(Arrays.asList("a", "c"), JsonUtils.toStringList(array));
        // A key that is absent from the object yields the supplied default list.
        assertEquals(Collections.singletonList("x"),
                JsonUtils.getStringListOrDefault(new JSONObject(), "list", Collections.singletonList("x")));
        assertEquals(Collections.singletonMap("k", "v"),
                JsonUtils.toStringMap(new JSONObject().put("k", "v")));
    }

    @Test
    public void truncationWalksNestedObjectsAndArraysAndSparesListedKeys() throws Exception {
        // The values are short, so the limit of 5 never cuts text here; the asserts show which
        // empty values are removed.
        JSONObject data = new JSONObject("{\"keep\":\"\",\"drop\":\"\",\"short\":\"abc\","
                + "\"nested\":{\"e\":\"\",\"s\":\"ab\"},\"arr\":[\"\",\"xy\",{\"e\":\"\"}]}");
        // Every empty string under an object key is removed, except under the spared key "keep",
        // and nested objects get the same treatment.
        JsonUtils.truncateFieldsExcept(data, 5, Collections.singletonList("keep"));

        assertEquals("", data.getString("keep"));
        assertFalse(data.has("drop"));
        assertEquals("abc", data.getString("short"));
        assertEquals("{\"s\":\"ab\"}", data.getJSONObject("nested").toString());
        // The empty string that sits directly in the array stays; only the object inside the array
        // loses its empty "e", so removal applies to object keys, not to array items.
        assertEquals("[\"\",\"xy\",{}]", data.getJSONArray("arr").toString());
    }

    @Test
    public void copiesAndMergesWithAndWithoutRemovedKey() throws Exception {
        JSONObject source = new JSONObject("{\"a\":1,\"removedKey\":2,\"n\":{\"x\":1}}");

        // cloneJson is a deep copy: changing the clone's nested x to 9 leaves the source's x at 1,
        // and the removedKey entry is carried over.
        JSONObject clone = JsonUtils.cloneJson(source);
        clone.getJSONObject("n").put("x", 9);
        assertEquals(1, source.getJSONObject("n").getInt("x"));
        assertTrue(clone.has(JsonKeys.removedKey));
        assertFalse(JsonUtils.copyJsonObject(source, true).has(JsonKeys.removedKey));
        // A null source gives an empty object rather than null.
        assertEquals(0, JsonUtils.copyJsonObject(null, true).length());

        JSONObject target = new JSONObject("{\"a\":0,\"b\":3}");
        // Keys shared by both objects take the source's value (a goes from 0 to 1), target-only
        // keys stay (b stays 3), and removedKey is merged in as well.
        JsonUtils.mergeJson(target, source);
        assertEquals(1, target.getInt("a"));
        assertEquals(3, target.getInt("b"));
        assertTrue(target.has(JsonKeys.removedKey));

        JSONObject stripped = new JSONObject("{\"removedKey\":0}");
        // With the flag set, copyAllKeys also deletes a removedKey that the target already held,
        // not just one coming from the source.
        JsonUtils.copyAllKeys(stripped, source, true);
        assertFalse(stripped.has(JsonKeys.removedKey));
        assertEquals(1, stripped.getInt("a"));
    }

    @Test
    public void configEntriesAreEqualByPayloadIdAndTruncateExceptPreservedKey() throws Exception {
        JSONObject data = new JSONObject().put(JsonKeys.PRESERVED_KEY, "").put("other", "").put("s", "abc");
        ConfigEntry entry = new ConfigEntry(new RequestPayload(data, "id-1"));

        // Equality and hashCode go by the payload id alone: same id with different data is equal,
        // a different id is not, and two id-less payloads are never equal.
        assertEquals(entry, new ConfigEntry(new RequestPayload(new JSONObject(), "id-1")));
        assertNotEquals(entry, new ConfigEntry(new RequestPayload(data, "id-2")));
        assertNotEquals(new ConfigEntry(new RequestPayload(data)), new ConfigEntry(new RequestPayload(data)));
        assertFalse(entry.equals("id-1"));
        assertEquals(new ConfigEntry(new RequestPayload(new JSONObject(), "id-1")).hashCode(), entry.hashCode());

        // applyValue(10) truncates the data: the empty "other" is removed, the empty preserved key
        // stays, and toString prints the remaining data.
        entry.applyValue(10);
        assertEquals("{\"preservedKey\":\"\",\"s\":\"abc\"}", entry.toString());
    }

    @Test
    public void sdkStringsReportsTheAdSdkClass() {
        // getSdkClass hands back the AppLovin SDK class itself.
        assertSame(AppLovinSdk.class, new SdkStrings().getSdkClass());
    }
}
