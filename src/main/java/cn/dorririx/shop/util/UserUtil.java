/*
 * Saves, reads and clears the signed-in user's three fields through the PreferencesUtil singleton.
 * OkGoHelper reads the token from here for each request.
 */
package cn.dorririx.shop.util;

import android.content.Context;

import cn.dorririx.shop.bean.User;

/**
 * The signed-in user kept in the default preferences under "token", "userId" and "phone". An
 * empty token means nobody is signed in.
 */
public class UserUtil {
    private static final String TOKEN = "token";
    private static final String USER_ID = "userId";
    private static final String PHONE = "phone";

    public static void saveUserData(Context context, User user) {
        PreferencesUtil prefs = PreferencesUtil.getInstance();
        prefs.setStringValue(TOKEN, user.getToken());
        prefs.setStringValue(USER_ID, user.getId());
        // PHONE is written last, by the call that commits, just as in clearUserData.
        prefs.setStringValueAndCommit(PHONE, user.getPhone());
    }

    public static String getToken(Context context) {
        return getData(context, TOKEN);
    }

    public static String getUserId(Context context) {
        return getData(context, USER_ID);
    }

    /**
     * A stored user field by key, "" when absent.
     */
    public static String getData(Context context, String key) {
        // The "" default is what callers see for a key that was never stored.
        return PreferencesUtil.getInstance().getStringValue(key, "");
    }

    /**
     * Signs out: empties the user's fields and leaves the other preferences (agreement flag,
     * cached goods) as they are.
     */
    public static void clearUserData(Context context) {
        PreferencesUtil prefs = PreferencesUtil.getInstance();
        // Empty strings match the default that getData uses, so a read after sign-out looks the
        // same as one before any sign-in.
        prefs.setStringValue(TOKEN, "");
        prefs.setStringValue(USER_ID, "");
        prefs.setStringValueAndCommit(PHONE, "");
    }
}
