/*
 * Maps auth mode names to integer bit flags and back, falling back to login for anything unknown,
 * and tests flags inside combined mode values. Both maps are filled once in the static block and
 * hold the same five pairs in opposite directions.
 */
package com.yandex.auth;

import androidx.collection.ArrayMap;

import java.util.Map;

public final class AuthModeUtils {

    /**
     * Each mode is a distinct power of two, so modes can be OR-ed into one int and tested with
     * hasFlag.
     */
    public static final int MODE_LOGIN = 2;
    public static final int MODE_TEAM = 4;
    public static final int MODE_SOCIAL = 8;
    public static final int MODE_PHONE = 16;
    public static final int MODE_EXTERNAL_MAIL = 32;

    public static final String LOGIN_NAME = "login";
    public static final String TEAM_NAME = "team";
    public static final String SOCIAL_NAME = "social";
    public static final String PHONE_NAME = "phone";
    public static final String EXTERNAL_MAIL_NAME = "external_mail";

    public static final Map<String, Integer> modeByName = new ArrayMap<>();
    public static final Map<Integer, String> nameByMode = new ArrayMap<>();

    static {
        modeByName.put(LOGIN_NAME, MODE_LOGIN);
        modeByName.put(TEAM_NAME, MODE_TEAM);
        modeByName.put(SOCIAL_NAME, MODE_SOCIAL);
        modeByName.put(PHONE_NAME, MODE_PHONE);
        modeByName.put(EXTERNAL_MAIL_NAME, MODE_EXTERNAL_MAIL);

        nameByMode.put(MODE_LOGIN, LOGIN_NAME);
        nameByMode.put(MODE_TEAM, TEAM_NAME);
        nameByMode.put(MODE_SOCIAL, SOCIAL_NAME);
        nameByMode.put(MODE_PHONE, PHONE_NAME);
        nameByMode.put(MODE_EXTERNAL_MAIL, EXTERNAL_MAIL_NAME);
    }

    /**
     * Null, empty or unknown names all give MODE_LOGIN; lookup is case-sensitive, so "team" gives
     * 4 but "Team" gives 2.
     */
    public static int modeFromName(String name) {
        if (name == null || name.isEmpty()) {
            return MODE_LOGIN;
        }
        Integer modeInt = modeByName.get(name);
        return modeInt == null ? MODE_LOGIN : modeInt;
    }

    /**
     * Only single-flag values are keys, so a combined value such as 4|16 = 20 yields "login".
     */
    public static String nameFromMode(int mode) {
        String modeName = nameByMode.get(mode);
        return modeName == null ? LOGIN_NAME : modeName;
    }

    /**
     * True only when every bit of destination is set in sourceFlags, e.g. hasFlag(20, 16) is true
     * since 20 & 16 = 16, but hasFlag(20, 8) is false.
     */
    public static boolean hasFlag(int sourceFlags, int destination) {
        return (sourceFlags & destination) == destination;
    }

    /**
     * Exact comparison, unlike hasFlag, so modeEquals(20, 16) is false.
     */
    public static boolean modeEquals(int mode1, int mode2) {
        return mode1 == mode2;
    }
}
