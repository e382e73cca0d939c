/*
 * Reads ad settings from the app's remote config, building each key from a prefix and the
 * lower-cased AdType name. For DETAIL the keys are ads_detail, ads_id_detail and ads_after_detail.
 */
package com.tortevo.leo.leodiary.Utils;

import com.tortevo.leo.leodiary.MyApp;

import java.util.Locale;

public class AdPrefs {
    public static boolean isAdEnabled(AdType type) {
        return MyApp.remoteConfig.getBoolean("ads_" + adKey(type));
    }

    public static String getAdId(AdType type) {
        return MyApp.remoteConfig.getString("ads_id_" + adKey(type));
    }

    public static long getAdDelay(AdType type) {
        return MyApp.remoteConfig.getLong("ads_after_" + adKey(type));
    }

    public static String adKey(AdType type) {
        // Locale.ROOT keeps the lower-casing the same whatever the device language.
        return type.name().toLowerCase(Locale.ROOT);
    }

    public enum AdType {
        MAIN,
        DETAIL,
        INSERTIAL,
        APP_ID
    }
}
