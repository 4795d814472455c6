/*
 * Tests StringUtils' regex helpers over a JSONArray of patterns, where the order of the patterns
 * sets the order of the results, plus its length check and suffix removal.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void findsFirstMatchAcrossPatterns() {
        // "x(\\d)" finds nothing because the input has no "x". "id=(\\d+)" then matches first at
        // "id=42" and returns its group "42", so the later "id=7" is never reached.
        JSONArray patterns = new JSONArray(Arrays.asList("x(\\d)", "id=(\\d+)", "id"));
        // the first pattern that matches wins; with a group, the group is returned
        assertEquals("42", StringUtils.findFirstInArray("id=42;id=7", patterns, false));
        // The pattern has no group, so the whole match "id" is returned.
        assertEquals("id", StringUtils.findFirstMatch("id=42", "id", false));
        // None of the three patterns match, so the result is null, not an empty string.
        assertNull(StringUtils.findFirstInArray("nothing here", patterns, false));
    }

    @Test
    public void findsAllMatchesWithAndWithoutGroups() {
        JSONArray patterns = new JSONArray(Arrays.asList("\\d+", "([a-z])(\\d)", "z"));
        // Results are grouped by pattern in array order. "\\d+" gives "1" and "22". "([a-z])(\\d)"
        // gives both groups of each match, "a","1" and "b","2". "z" adds nothing.
        assertEquals(Arrays.asList("1", "22", "a", "1", "b", "2"),
                StringUtils.findAllInArray("a1b22", patterns));
        assertEquals(Arrays.asList("1", "2"), StringUtils.findAll("x1y2", "\\d"));
        // No match gives an empty list, not null.
        assertEquals(Collections.emptyList(), StringUtils.findAll("xy", "\\d"));
    }

    @Test
    public void checksLengthAndRemovesSuffix() {
        // Null and empty both fail. The limit is inclusive: five characters pass and six fail.
        assertFalse(StringUtils.isShortEnough("", 5));
        assertFalse(StringUtils.isShortEnough(null, 5));
        assertTrue(StringUtils.isShortEnough("abcde", 5));
        assertFalse(StringUtils.isShortEnough("abcdef", 5));

        assertEquals("name", StringUtils.removeSuffix("name.tail", ".tail"));
        // A string without the suffix comes back unchanged.
        assertEquals("name", StringUtils.removeSuffix("name", ".tail"));
    }
}
