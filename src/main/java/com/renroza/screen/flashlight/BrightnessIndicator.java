package com.renroza.screen.flashlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical bar that shows the brightness level: the part from the bottom up to the value is
 * filled, the rest is a translucent track.
 */
public class BrightnessIndicator extends View {

    private final Paint trackPaint = new Paint();
    private final Paint levelPaint = new Paint();
    private float value;

    public BrightnessIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB colour: the 0x66 alpha makes the grey track translucent.
        trackPaint.setColor(0x66808080);
        levelPaint.setColor(0xFFFFC107);
    }

    /**
     * @param value level from 0.0 to 1.0
     */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, trackPaint);
        // The fill starts at height * (1 - value): on a 200 px bar, 0.25 fills from 150 down to
        // 200. The track is drawn first so the fill covers it.
        canvas.drawRect(0, height * (1f - value), width, height, levelPaint);
    }
}
