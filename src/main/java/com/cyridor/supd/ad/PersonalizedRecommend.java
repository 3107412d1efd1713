package com.cyridor.supd.ad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's choice of personalised recommendations, kept in SharedPreferences; on until turned
 * off. App.onCreate hands it the application context.
 */
public final class PersonalizedRecommend {
    /**
     * Null until init() runs; isEnabled() and setEnabled() need App.onCreate to have called init
     * first.
     */
    private static SharedPreferences preferences;

    private PersonalizedRecommend() {
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("personalized_recommend", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        // Defaults to true when the user has never chosen.
        return preferences.getBoolean("enabled", true);
    }

    public static void setEnabled(boolean enabled) {
        preferences.edit().putBoolean("enabled", enabled).apply();
    }
}
