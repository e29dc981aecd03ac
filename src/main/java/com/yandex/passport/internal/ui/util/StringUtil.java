/*
 * Null-tolerant string helpers: parsing delimited integer lists, blank and empty checks with
 * conversions between null and empty, ASCII filtering, edge whitespace trimming, and a
 * one-character boolean encoding.
 */
package com.yandex.passport.internal.ui.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Matches whitespace runs anchored at the start or the end, so replacing matches with nothing
     * trims both edges.
     */
    public static final Pattern whitespacePattern = Pattern.compile("^\\s+|\\s+$");

    /** What may stand between typed test ids: commas, semicolons and whitespace. */
    public static final Pattern testIdsDelimiter = Pattern.compile("[\\s,;]+");

    public static List<Integer> splitToInts(String serverString, Pattern delimiter) {
        String[] stringArray = TextUtils.split(serverString, delimiter);
        List<Integer> intArray = new ArrayList<>(stringArray.length);
        for (String s : stringArray) {
            try {
                // Unparseable pieces are dropped silently, so "1,x,3" split on a comma yields [1,
                // 3] and the list can be shorter than the split.
                intArray.add(Integer.parseInt(s));
            } catch (NumberFormatException ignored) {
            }
        }
        return intArray;
    }

    public static boolean isBlank(@Nullable String string) {
        // trim strips every character up to U+0020, so strings of only spaces or control
        // characters count as blank.
        return string == null || string.trim().isEmpty();
    }

    @Nullable
    public static String nullIfEmpty(@Nullable String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    // Drops every character outside the ASCII range
    public static String removeNonAscii(String s) {
        return s.replaceAll("[^\\x00-\\x7F]", "");
    }

    @Deprecated
    public static String trimWhitespace(String s) {
        return whitespacePattern.matcher(s).replaceAll("");
    }

    // Encodes a boolean as '1' or '0'
    public static Character booleanToCharacter(boolean value) {
        return value ? '1' : '0';
    }

    // Decodes '1' as true, anything else as false
    public static Boolean characterToBoolean(Character character) {
        return character.charValue() == '1';
    }

    public static String emptyIfNull(@Nullable String s) {
        return s == null ? "" : s;
    }

    // Test ids as typed ("1 2, 3") in the form the experiments request sends ("1,2,3"); null for none
    @Nullable
    public static String normalizeTestIds(@Nullable String testIds) {
        List<String> ids = new ArrayList<>();
        for (String id : TextUtils.split(emptyIfNull(testIds), testIdsDelimiter)) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids.isEmpty() ? null : TextUtils.join(",", ids);
    }

    // A version fit to be sent on: ASCII only, no edge whitespace, "" for none
    public static String sanitizeVersion(@Nullable String version) {
        return removeNonAscii(emptyIfNull(version)).trim();
    }
}
