/*
 * Regex helpers that pull values out of a string, plus a version comparison and a length check.
 * Every matching path goes through findAllMatches, which yields the whole match when the pattern
 * has no groups and each capture group otherwise, and can stop after the first value.
 * findFirstMatch can pass the pattern through normalize first, which adds a decoded prefix and
 * suffix when they are absent. findFirstInArray and findAllInArray apply these single-pattern
 * helpers to each pattern in a JSONArray, in index order. decodeString builds the literal patterns
 * and separators used here, under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;


public final class StringUtils {
    // Opaque counters that only drive the control-flow obfuscation branches.
    private static int lastState = 1;
    private static int pendingState = 0;
    private static int decodeShift = 0;

    /**
     * Tries the patterns in array order and returns the first value found, so earlier patterns
     * take priority. It returns null when the array is empty or when no pattern yields a value.
     */
    public static String findFirstInArray(String input, JSONArray regexes, boolean isSanitized) {
        lastState = (pendingState + 39) % 128;
        for (int i = 0; i < regexes.length(); i++) {
            String value = findFirstMatch(input, regexes.optString(i), isSanitized);
            if (value != null) {
                pendingState = (lastState + 67) % 128;
                return value;
            }
            pendingState = (lastState + 73) % 128;
        }
        return null;
    }

    /**
     * Delegates to findAllMatches; see that method for how capture groups turn into list entries.
     */
    public static List<String> findAll(String input, String regex) {
        lastState = (pendingState + 105) % 128;
        List<String> allMatches = findAllMatches(input, regex, lastState % 2 == 0);
        pendingState = (lastState + 47) % 128;
        if (pendingState % 2 != 0) {
            throw null;
        }
        return allMatches;
    }

    /**
     * Joins the values of every pattern in array order, keeping duplicates; an empty array gives
     * an empty list.
     */
    public static List<String> findAllInArray(String input, JSONArray regexes) {
        ArrayList<String> matches = new ArrayList<>();
        for (int i = 0; i < regexes.length(); i++) {
            pendingState = (lastState + 9) % 128;
            matches.addAll(findAllMatches(input, regexes.optString(i), false));
        }
        lastState = (pendingState + 95) % 128;
        if (lastState % 2 == 0) {
            int trap = 19 / 0;
        }
        return matches;
    }

    /**
     * A null or empty pattern is returned unchanged. Otherwise it is checked against one decoded
     * literal and, when that is not at the start, a separately decoded literal is prepended; then,
     * when a decoded literal is not at the end, another is appended. A pattern that already has
     * both is returned as it is.
     */
    private static String normalize(String input) {
        if (!TextUtils.isEmpty(input)) {
            pendingState = (lastState + 73) % 128;
            if (pendingState % 2 != 0
                    ? !input.startsWith(decodeString(0 % View.resolveSize(1, 0), false, 54 >> (Process.getThreadPriority(0) / 106 << 114), 1 >> Color.blue(1), "").intern())
                    : !input.startsWith(decodeString(1 - View.resolveSize(0, 0), true, 94 - (Process.getThreadPriority(0) + 20 >> 6), Color.blue(0) + 1, "").intern())) {
                StringBuilder acc = new StringBuilder();
                int length = 8 - (Process.myPid() >> 22);
                int offset = 87 - (ViewConfiguration.getEdgeSlop() >> 16);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                input = acc.append(decodeString(length, false, offset, 4 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)), "")).append(input).toString();
            }
            int suffixLength = 1 - (Process.getThreadPriority(0) + 20 >> 6);
            float f = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            if (!input.endsWith(decodeString(suffixLength, false, 36 + ((f > 0.0f ? 1 : (f == 0.0f ? 0 : -1))), -TextUtils.lastIndexOf("", '0', 0), "").intern())) {
                StringBuilder acc2 = new StringBuilder(input);
                int length = TextUtils.lastIndexOf("", '0', 0, 0) + 8;
                int offset = 86 - (ViewConfiguration.getEdgeSlop() >> 16);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                input = acc2.append(decodeString(length, true, offset, 5 - (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1)), "")).toString();
                lastState = (pendingState + 19) % 128;
            }
        }
        pendingState = (lastState + 123) % 128;
        return input;
    }

    /**
     * Strips characters matching a decoded regex from both versions and splits them on a decoded
     * separator. It skips the equal leading segments and compares the first differing pair as
     * integers, giving -1, 0 or 1. Example: [1,10] against [1,9] compares 10 with 9 and gives 1,
     * not a text-order result. Segments "01" and "1" are unequal as strings but equal as numbers,
     * so the result is 0. A segment that is not a number throws NumberFormatException.
     */
    public static int compareVersions(String version, String otherVersion) {
        lastState = (pendingState + 21) % 128;
        int length = 7 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int offset = 66 - TextUtils.indexOf("", '0', 0, 0);
        long elapsedCpuTime = Process.getElapsedCpuTime();
        String stripped = version.replaceAll(decodeString(length, true, offset, 8 - (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)), "").intern(), "");
        long uptimeMillis = SystemClock.uptimeMillis();
        String[] seg1 = stripped.split(decodeString((uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)) + 1, true, 69 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 2 - Color.green(0), "").intern());
        String[] seg2 = otherVersion.replaceAll(decodeString(7 + (ViewConfiguration.getScrollBarFadeDuration() >> 16), true, 115 - AndroidCharacter.getMirror('0'), 7 - TextUtils.getOffsetBefore("", 0), "").intern(), "").split(decodeString(2 + (ViewConfiguration.getScrollBarSize() >> 8), true, 69 - (ViewConfiguration.getTouchSlop() >> 8), 2 + (ViewConfiguration.getWindowTouchSlop() >> 8), "").intern());
        int i = 0;
        while (i < seg1.length && i < seg2.length && seg1[i].equals(seg2[i])) {
            i++;
        }
        if (i < seg1.length && i < seg2.length) {
            return Integer.signum(Integer.valueOf(seg1[i]).compareTo(Integer.valueOf(seg2[i])));
        }
        // Reached when one list ran out while all segments matched, so the longer one ranks
        // higher: [1,2] against [1,2,3] stops at i = 2 and gives signum(2 - 3) = -1.
        int signum = Integer.signum(seg1.length - seg2.length);
        pendingState = (lastState + 39) % 128;
        if (pendingState % 2 != 0) {
            int trap = 46 / 0;
        }
        return signum;
    }

    /**
     * True only for a non-empty value whose length is at most maxLength, so null, empty text or a
     * maxLength below 1 all give false.
     */
    public static boolean isShortEnough(String value, int maxLength) {
        if (!TextUtils.isEmpty(value) && value.length() > 0) {
            lastState = (pendingState + 73) % 128;
            if (lastState % 2 == 0) {
                throw null;
            }
            if (value.length() <= maxLength) {
                return true;
            }
        }
        pendingState = (lastState + 25) % 128;
        if (pendingState % 2 != 0) {
            int trap = 14 / 0;
        }
        return false;
    }

    /**
     * Returns the first value findAllMatches collects, or null if there is none. A null result can
     * also come from a first capture group that did not take part in the match, because
     * Matcher.group returns null for such groups.
     */
    public static String findFirstMatch(String input, String regex, boolean isSanitized) {
        String finalRegex = regex;
        if (isSanitized) {
            lastState = (pendingState + 61) % 128;
            finalRegex = normalize(regex);
        }
        List<String> matches = findAllMatches(input, finalRegex, true);
        if (matches.size() > 0) {
            String str = matches.get(0);
            pendingState = (lastState + 3) % 128;
            return str;
        }
        lastState = (pendingState + 57) % 128;
        return null;
    }

    /**
     * Compiles the pattern on every call, so an invalid regex throws PatternSyntaxException.
     * groupCount is fixed for the pattern, so the list holds either all whole matches or all
     * groups in match order. Example: "a(\\d)(\\d)" on "a12a34" gives [1,2,3,4], and with
     * isFirstOnly it gives [1].
     */
    private static List<String> findAllMatches(String input, String regex, boolean isFirstOnly) {
        ArrayList<String> arrayList = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(input);
        while (matcher.find()) {
            if (matcher.groupCount() == 0) {
                arrayList.add(matcher.group());
                if (isFirstOnly) {
                    pendingState = (lastState + 71) % 128;
                    return arrayList;
                }
            } else {
                int i = 1;
                while (i <= matcher.groupCount()) {
                    arrayList.add(matcher.group(i));
                    if (isFirstOnly) {
                        return arrayList;
                    }
                    i++;
                }
                pendingState = (lastState + 105) % 128;
            }
        }
        pendingState = (lastState + 65) % 128;
        return arrayList;
    }

    /**
     * Input that does not end with the suffix is returned unchanged.
     */
    public static String removeSuffix(String input, String suffix) {
        pendingState = (lastState + 111) % 128;
        String substring = !input.endsWith(suffix) ? input : pendingState % 2 != 0 ? input.substring(0, input.length() << suffix.length()) : input.substring(0, input.length() - suffix.length());
        lastState = (pendingState + 21) % 128;
        if (lastState % 2 == 0) {
            int trap = 92 / 0;
        }
        return substring;
    }

    /**
     * Null or empty input gives false. String.matches needs the whole value to match the decoded
     * regex, not just part of it.
     */
    public static boolean matchesPattern(String value) {
        if (TextUtils.isEmpty(value)) {
            pendingState = (lastState + 19) % 128;
            if (pendingState % 2 != 0) {
                throw null;
            }
            return false;
        }
        int length = 13 - TextUtils.lastIndexOf("", '0', 0);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        return value.matches(decodeString(length, false, 69 - (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)), 4 + (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)), "").intern());
    }

    // Decodes an obfuscated literal: shifts each char by offset, rotates left by rotate, reverses when invert is set.
    private static String decodeString(int start, boolean invert, int offset, int rotate, String regex) {
        char[] regexArr = regex != null ? regex.toCharArray() : null;
        synchronized (StringKeys.lock) {
            char[] buffer = new char[start];
            StringKeys.index = 0;
            while (StringKeys.index < start) {
                StringKeys.value = regexArr[StringKeys.index];
                buffer[StringKeys.index] = (char) (StringKeys.value + offset);
                int i = StringKeys.index;
                buffer[i] = (char) (buffer[i] - decodeShift);
                StringKeys.index++;
            }
            if (rotate > 0) {
                StringKeys.rotation = rotate;
                char[] tmpBuf = new char[start];
                System.arraycopy(buffer, 0, tmpBuf, 0, start);
                System.arraycopy(tmpBuf, 0, buffer, start - StringKeys.rotation, StringKeys.rotation);
                System.arraycopy(tmpBuf, StringKeys.rotation, buffer, 0, start - StringKeys.rotation);
            }
            if (invert) {
                char[] inverted = new char[start];
                StringKeys.index = 0;
                while (StringKeys.index < start) {
                    inverted[StringKeys.index] = buffer[(start - StringKeys.index) - 1];
                    StringKeys.index++;
                }
                buffer = inverted;
            }
            return new String(buffer);
        }
    }
}
