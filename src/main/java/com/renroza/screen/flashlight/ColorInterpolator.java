package com.renroza.screen.flashlight;

import android.graphics.Color;

/**
 * Interpolates between two colours in HSV. The hue always turns forward, from the first colour's
 * hue to the second's; between two equal hues it makes a full turn, so the fraction can turn the
 * hue of a single colour. Fractions outside 0..1 keep turning the hue around the circle.
 */
public class ColorInterpolator {

    private final float[] from = new float[3];
    private final float[] to = new float[3];
    private final int alpha;
    private final float hueTurn;

    public ColorInterpolator(int fromColor, int toColor) {
        Color.colorToHSV(fromColor, from);
        Color.colorToHSV(toColor, to);
        // Alpha is taken from the first colour only.
        alpha = Color.alpha(fromColor);
        // Forward turn in 0..360. From 300 to 60: (-240 % 360 + 360) % 360 = 120.
        float turn = ((to[0] - from[0]) % 360f + 360f) % 360f;
        hueTurn = turn == 0f ? 360f : turn;
    }

    public int evaluate(float fraction) {
        // The double modulo keeps the hue in 0..360 for negative fractions too. From 300 with a
        // 120 turn, 0.5 gives 0.
        float hue = ((from[0] + hueTurn * fraction) % 360f + 360f) % 360f;
        float saturation = from[1] + (to[1] - from[1]) * fraction;
        float value = from[2] + (to[2] - from[2]) * fraction;
        return Color.HSVToColor(alpha, new float[] { hue, saturation, value });
    }
}
