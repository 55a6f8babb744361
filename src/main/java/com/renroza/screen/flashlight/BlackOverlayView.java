package com.renroza.screen.flashlight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Black layer over the light. Its alpha is the dim level; the candle fades it in to opaque and
 * back out to the last dim level.
 */
public class BlackOverlayView extends View {

    private static final long FADE_DURATION = 1000;

    private float dimLevel;

    public BlackOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Sets the dim level; levels below 0 (brightness boosted) leave the light undimmed.
     */
    @Override
    public void setAlpha(float alpha) {
        // Levels below 0 are clamped to 0. dimLevel keeps the clamped value so that fadeOut
        // returns to it.
        dimLevel = Math.max(0f, alpha);
        super.setAlpha(dimLevel);
    }

    public void fadeIn() {
        // Fades to fully black over one second; fadeOut goes back to the dim level over the same
        // time.
        animate().alpha(1f).setDuration(FADE_DURATION).start();
    }

    public void fadeOut() {
        animate().alpha(dimLevel).setDuration(FADE_DURATION).start();
    }
}
