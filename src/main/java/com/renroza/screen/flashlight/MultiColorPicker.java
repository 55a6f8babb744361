package com.renroza.screen.flashlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Colour wheel for a palette: the wheel picks the base colour, and the other colours follow it
 * with their hue stepped by the spread angle. Those colours are marked on the wheel.
 */
public class MultiColorPicker extends ColorWheelView {

    /**
     * Both lists must stay ascending. The step methods take the first larger entry, and the
     * fitting loop keeps the last entry that fits.
     */
    private static final int[] COLOR_COUNTS = { 2, 3, 4, 5, 6 };
    private static final float[] HUE_SPREAD_ANGLES = { 10f, 18f, 30f, 45f, 60f, 90f };

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorCount;
    private float hueSpreadAngle;

    public MultiColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStrokeWidth(3);
    }

    public void setParamColorCount(int colorCount) {
        this.colorCount = colorCount;
        invalidate();
    }

    public void setParamHueSpreadAngle(float hueSpreadAngle) {
        this.hueSpreadAngle = hueSpreadAngle;
        invalidate();
    }

    public float getParamHueSpreadAngle() {
        return hueSpreadAngle;
    }

    /** The spread angle in whole degrees. */
    public int getAngleValue() {
        return Math.round(hueSpreadAngle);
    }

    /** The base colour followed by the other colours, each one spread angle further in hue. */
    public int[] getColors() {
        float[] hsv = new float[3];
        Color.colorToHSV(getColor(), hsv);
        float baseHue = hsv[0];
        int[] colors = new int[colorCount];
        for (int i = 0; i < colorCount; i++) {
            // Saturation and value stay those of the base colour, and only the hue wraps. Base 300
            // with 45 at index 2 gives 30. A count of 0 gives an empty array.
            hsv[0] = (baseHue + i * hueSpreadAngle) % 360f;
            colors[i] = Color.HSVToColor(hsv);
        }
        return colors;
    }

    /** Steps to the next spread angle of the list, wrapping to the first. */
    public float changeHueSpreadAngle() {
        // An angle not in the list moves to the next larger one, so 20 becomes 30. At 90 or above
        // it wraps to 10.
        float next = HUE_SPREAD_ANGLES[0];
        for (float angle : HUE_SPREAD_ANGLES) {
            if (angle > hueSpreadAngle) {
                next = angle;
                break;
            }
        }
        setParamHueSpreadAngle(next);
        return next;
    }

    /**
     * Steps to the next colour count, wrapping to the smallest. When the colours would then spread
     * over more than a full turn, the angle drops to the largest one that fits.
     */
    public int increaseColorCount() {
        int next = COLOR_COUNTS[0];
        for (int count : COLOR_COUNTS) {
            if (count > colorCount) {
                next = count;
                break;
            }
        }
        // Five colours at 90 would span 450, so the angle drops to 60, spanning 300. Every count
        // fits at 10, so a fitting angle is always found.
        if (next * hueSpreadAngle > 360f) {
            for (float angle : HUE_SPREAD_ANGLES) {
                if (next * angle <= 360f) {
                    // Assigned directly; setParamColorCount below redraws once for both changes.
                    hueSpreadAngle = angle;
                }
            }
        }
        setParamColorCount(next);
        return next;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] hsv = new float[3];
        int[] colors = getColors();
        // Index 0 is the base colour, already shown by the wheel's selector, so the markers start
        // at 1.
        for (int i = 1; i < colors.length; i++) {
            Color.colorToHSV(colors[i], hsv);
            double rad = Math.toRadians(hsv[0]);
            // Same placement as the wheel's own selector: hue by angle, saturation by distance.
            float x = (float) (getWidth() / 2 - Math.cos(rad) * hsv[1] * glowRadius);
            float y = (float) (getHeight() / 2 - Math.sin(rad) * hsv[1] * glowRadius);
            markerPaint.setStyle(Paint.Style.FILL);
            markerPaint.setColor(colors[i]);
            // Each marker is filled in its own colour and then outlined in black. Its radius is 5%
            // of glowRadius.
            canvas.drawCircle(x, y, glowRadius * 0.05f, markerPaint);
            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setColor(Color.BLACK);
            canvas.drawCircle(x, y, glowRadius * 0.05f, markerPaint);
        }
    }
}
