/*
 * Holds the shared-preference key strings under which the multicolor picker settings and the two
 * gesture-learned flags are stored.
 */
package com.renroza.screen.flashlight;

public final class AppConstants {
    /**
     * Changing any of these values orphans whatever is already stored under the old key.
     */
    public static final String MULTICOLOR_PICKER_COLOR_COUNT = "MultiPickerColorCount";
    public static final String MULTICOLOR_PICKER_HUE_SPREAD_ANGLE = "MultiPickerHueSpreadAngle";
    public static final String MULTICOLOR_PICKER_LAST_COLOR = "MultiPickerLastColor";
    public static final String MULTICOLOR_PICKER_LAST_COLOR_PALETTE = "MultiPickerLastColorPalette";

    public static final String BRIGHTNESS_GESTURE_LEARNED = "BrightnessGestureLearned";
    public static final String COLOR_GESTURE_LEARNED = "ColorGestureLearned";
}
