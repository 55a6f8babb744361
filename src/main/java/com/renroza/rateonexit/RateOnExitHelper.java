/*
 * Keeps one boolean in its own private preferences file. It is false until markRated stores true,
 * and nothing here clears it again.
 */
package com.renroza.rateonexit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the user has rated the app.
 */
public final class RateOnExitHelper {

    private static final String PREFERENCES = "rate_on_exit";
    private static final String RATED = "rated";

    private RateOnExitHelper() {}

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isRated(Context context) {
        return preferences(context).getBoolean(RATED, false);
    }

    public static void markRated(Context context) {
        // apply writes to disk in the background, but isRated sees the new value at once in the
        // same process.
        preferences(context).edit().putBoolean(RATED, true).apply();
    }
}
