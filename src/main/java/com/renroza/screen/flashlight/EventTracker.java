/*
 * Sends usage events to Firebase Analytics through one shared helper, each method building a small
 * parameter Bundle. Most feature events share the event name "feature_used" and differ only in the
 * "feature" parameter, so reports have to split that event by parameter. Events with no extra data
 * pass a null Bundle.
 */
package com.renroza.screen.flashlight;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventTracker {

    /**
     * The palette name goes through paletteNameFor, so it must not be null.
     */
    public static void logAnimatedColorUsed(Context context, String paletteName, int colors) {
        Bundle params = new Bundle();
        params.putString("palette_name", paletteNameFor(context, paletteName));
        params.putInt("num_of_colors", colors);
        params.putString("feature", "animated_color");
        logEvent("feature_used", params, context);
    }

    public static void logCandleUsed(Context context) {
        Bundle params = new Bundle();
        params.putString("feature", "candle");
        logEvent("feature_used", params, context);
    }

    public static void logFixColorUsed(Context context) {
        Bundle params = new Bundle();
        params.putString("feature", "fix_color");
        logEvent("feature_used", params, context);
    }

    public static void logBrightnessGestureLearned(Context context) {
        logEvent("brightness_gesture_learned", null, context);
    }

    public static void logColorGestureLearned(Context context) {
        logEvent("color_gesture_learned", null, context);
    }

    private static void logEvent(String event, Bundle params, Context context) {
        FirebaseAnalytics
                .getInstance(context)
                .logEvent(event, params);
    }

    public static void logPremiumDialogShown(Context context) {
        logEvent("premium_dialog_shown", null, context);
    }

    /**
     * The source is "dialog" when purchasing is true and "info_view" otherwise, the same labels
     * logUpgradedToPremium uses.
     */
    public static void logPremiumPeriodExtended(Context context, int minutes, boolean purchasing) {
        Bundle params = new Bundle();
        params.putInt("minutes", minutes);
        params.putString("source", purchasing ? "dialog" : "info_view");
        logEvent("premium_period_extended", params, context);

    }

    public static void logQuickSettingsTileAdded(Context context) {
        logEvent("quick_settings_tile_added", null, context);
    }

    public static void logQuickSettingsTileRemoved(Context context) {
        logEvent("quick_settings_tile_removed", null, context);
    }

    public static void logQuickSettingsTileUsed(Context context) {
        logEvent("quick_settings_tile_used", null, context);
    }

    public static void logQuickSettingsTipShown(Context context) {
        logEvent("quick_settings_tip_shown", null, context);
    }

    public static void logUpgradedToPremium(Context context, boolean fromPremiumDialog) {
        Bundle params = new Bundle();
        params.putString("source", fromPremiumDialog ? "dialog" : "info_view");
        logEvent("upgraded_to_premium", params, context);
    }

    public static void logSleepTimerUsed(Context context, int minutes) {
        Bundle params = new Bundle();
        params.putInt("minutes", minutes);
        params.putString("feature", "sleep_timer");
        logEvent("feature_used", params, context);
    }

    /**
     * Maps the two localized palette labels to fixed identifiers, so the same palette reports the
     * same value in every language. Any other name is sent unchanged.
     */
    private static String paletteNameFor(Context context, String name) {
        if (name.equals(context.getString(R.string.custom_palette))) {
            return "custom_palette";
        }

        if (name.equals(context.getString(R.string.last_custom))) {
            return "last_custom_palette";
        }

        return name;
    }

}
