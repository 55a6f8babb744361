/*
 * Reads and writes the picker settings and gesture flags in the app's default SharedPreferences,
 * through a single stateless INSTANCE. Each getter supplies a fallback when nothing is stored yet.
 * saveSettings writes all four picker values in one edit, and each mark method sets its flag and
 * then reports it through EventTracker.
 */
package com.renroza.screen.flashlight;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;

public final class ColorPrefs {
    public static final ColorPrefs INSTANCE = new ColorPrefs();

    private ColorPrefs() {}

    public int getColorCount(Context context) {
        // Defaults to 5 colors until saveSettings stores a count.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(AppConstants.MULTICOLOR_PICKER_COLOR_COUNT, 5);
    }

    public float getHueSpreadAngle(Context context) {
        // Defaults to 18 until saveSettings stores a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(AppConstants.MULTICOLOR_PICKER_HUE_SPREAD_ANGLE, 18f);
    }

    public int getLastColor(Context context) {
        // Default is opaque 0xFFEE3059 (alpha 255, red 238, green 48, blue 89).
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(AppConstants.MULTICOLOR_PICKER_LAST_COLOR, Color.argb(255, 238, 48, 89));
    }

    public boolean isBrightnessGestureLearned(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppConstants.BRIGHTNESS_GESTURE_LEARNED, false);
    }

    public void saveSettings(Context context, int colorCount, float hueSpreadAngle, int color, String colors) {
        // One editor writes all four values together; apply updates the in-memory values at once,
        // writes to disk in the background and reports no error to the caller.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(AppConstants.MULTICOLOR_PICKER_COLOR_COUNT, colorCount)
                .putFloat(AppConstants.MULTICOLOR_PICKER_HUE_SPREAD_ANGLE, hueSpreadAngle)
                .putInt(AppConstants.MULTICOLOR_PICKER_LAST_COLOR, color)
                .putString(AppConstants.MULTICOLOR_PICKER_LAST_COLOR_PALETTE, colors)
                .apply();
    }

    public String getLastColorPalette(Context context) {
        // Returns null until saveSettings has stored a palette.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(AppConstants.MULTICOLOR_PICKER_LAST_COLOR_PALETTE, null);
    }

    public void markBrightnessGestureLearned(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(AppConstants.BRIGHTNESS_GESTURE_LEARNED, true).apply();
        // Logged on every call, even when the flag was already true.
        EventTracker.logBrightnessGestureLearned(context);
    }

    public boolean isColorGestureLearned(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppConstants.COLOR_GESTURE_LEARNED, false);
    }

    public void markColorGestureLearned(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(AppConstants.COLOR_GESTURE_LEARNED, true).apply();
        EventTracker.logColorGestureLearned(context);
    }
}
