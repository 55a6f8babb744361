/*
 * Draws an HSV picker and holds the chosen color as a three-float HSV array. The centre disc picks
 * hue by angle and saturation by distance. The right half-ring picks value by angle, and the left
 * half-ring shows the current color. onSizeChanged derives every radius from the width, renders
 * the disc into a cached bitmap and builds both half-ring paths. onDraw depends on that bitmap and
 * the rotation matrix, so it needs onSizeChanged to have run first. Touches rewrite the HSV array
 * and redraw, and the array is saved to and restored from a Bundle.
 */
package com.renroza.screen.flashlight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {

    private Paint shadePaint;
    private Paint indicatorPaint;
    private Paint circleStrokePaint;
    private Paint huePaint;
    private Paint selectedPaint;
    private Paint pointerPaint;
    private Path ringPath;
    private Path huePath;
    private Path pointerPath;
    private RectF outerBounds;
    private RectF innerBounds;
    private RectF selectorBounds;
    private Matrix rotationMatrix;
    private Bitmap glowBitmap;

    private int selectorInset; // px
    private int strokeInset; // px
    private int pointerLength; // px
    private int padding; // px
    private int outerRadius; // px
    private int innerRadius; // px
    /**
     * Radius of the hue/saturation disc; touch distance is divided by it to get saturation.
     */
    int glowRadius; // px

    // current colors in HSV format
    // 0: 0..360 (hue)
    // 1: 0..1 (saturation)
    // 2: 0..1 (value)
    private float[] hsv = { 0, 0, 1 };

    public ColorWheelView(Context context) {
        super(context);
        initPaints();
    }

    public ColorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Has the side effect of leaving the composed shader on shadePaint. Hues start at 180 degrees
     * at the gradient's zero angle (pointing right) because a touch there yields hue atan2 plus
     * 180, which is 180.
     */
    private Bitmap createGlowBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // hue colors, shifted by 180 degrees
        int[] colors = new int[13];
        float[] tempHsv = new float[] { 0, 1, 1 };
        for (int i = 0; i < 13; i++) {
            // Stops are 30 degrees apart, for example i=2 gives 240 and i=6 gives 0.
            tempHsv[0] = (i * 30 + 180) % 360;
            colors[i] = Color.HSVToColor(tempHsv);
        }

        // duplicate first color as last one for smooth gradient
        colors[colors.length - 1] = colors[0];

        // create color gradient with glow effect
        SweepGradient hueShader = new SweepGradient(width / 2, height / 2, colors, null);
        // Opaque white at the centre fades to fully transparent white at glowRadius and is drawn
        // over the hue sweep, so saturation grows from 0 at the centre to 1 at the edge.
        shadePaint.setShader(new ComposeShader(hueShader, new RadialGradient(width / 2, height / 2, glowRadius,
                0xffffffff, 0xffffff, Shader.TileMode.CLAMP), PorterDuff.Mode.SRC_OVER));

        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(width / 2, height / 2, glowRadius, shadePaint);

        return bitmap;
    }

    /**
     * The pointer is a triangle whose tip sits on the outer circle at the value angle and whose
     * base lies pointerLength further out, spanning plus and minus delta radians.
     */
    private void drawPointer(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        // Value 0 maps to -PI/2 (top), 0.5 to 0 (right) and 1 to PI/2 (bottom), the same mapping
        // onTouchEvent inverts.
        double v = hsv[2] - 0.5f;
        double a = v * Math.PI; // angle in radians

        double delta = 0.032724923474893676; // pointer angle (affects its width)

        double aS = a + delta; // start
        double aE = a - delta; // end

        double startX = outerRadius * Math.cos(a);
        double startY = outerRadius * Math.sin(a);

        double s1X = (outerRadius + pointerLength) * Math.cos(aS);
        double s1Y = (outerRadius + pointerLength) * Math.sin(aS);

        double s2X = (outerRadius + pointerLength) * Math.cos(aE);
        double s2Y = (outerRadius + pointerLength) * Math.sin(aE);

        pointerPath.reset();
        pointerPath.moveTo((float) startX + cx, (float) startY + cy);
        pointerPath.lineTo((float) s1X + cx, (float) s1Y + cy);
        pointerPath.lineTo((float) s2X + cx, (float) s2Y + cy);
        pointerPath.lineTo((float) startX + cx, (float) startY + cy);

        // The triangle is filled with the selected color first, then outlined in black on top of
        // it.
        pointerPaint.setColor(Color.HSVToColor(hsv));
        pointerPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(pointerPath, pointerPaint);

        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setStrokeJoin(Paint.Join.ROUND);
        pointerPaint.setColor(0xff000000);
        canvas.drawPath(pointerPath, pointerPaint);
    }

    private void initPaints() {
        circleStrokePaint = new Paint();
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setStrokeWidth(2);
        circleStrokePaint.setARGB(128, 0, 0, 0);

        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(2);

        pointerPaint = new Paint();

        shadePaint = new Paint();
        shadePaint.setAntiAlias(true);
        shadePaint.setDither(true);

        huePaint = new Paint();
        huePaint.setAntiAlias(true);
        huePaint.setDither(true);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);

        ringPath = new Path();
        huePath = new Path();
        pointerPath = new Path();
        outerBounds = new RectF();
        innerBounds = new RectF();
        selectorBounds = new RectF();
    }

    /**
     * HSVToColor without an alpha argument returns an alpha of 0xff, so the result is always
     * opaque.
     */
    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /**
     * Layers in order: glow disc, then left ring in the selected color, then right ring gradient,
     * then hue selector, then value line, then pointer.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        // draw glow
        canvas.drawBitmap(glowBitmap, cx - glowRadius, cy - glowRadius, null);

        // draw selected color part
        selectedPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(ringPath, selectedPaint);

        // create black to hue to white gradient
        float[] tempHsv = new float[] { hsv[0], hsv[1], 1 };
        // Stops sit at sweep positions 0, 0.5 and 1. After the 270-degree rotation, black is at
        // the top and the full-value hue is at the bottom, which matches value 0 at the top and 1
        // at the bottom.
        SweepGradient shader = new SweepGradient(cx, cy, new int[] { 0xff000000, Color.HSVToColor(tempHsv), 0xffffffff }, null);
        shader.setLocalMatrix(rotationMatrix);
        huePaint.setShader(shader);
        // draw brightness part
        canvas.drawPath(huePath, huePaint);

        // The negated cosine and sine place hue 180 to the right of centre and hue 90 above it,
        // inverting the mapping in onTouchEvent.
        double rad = (float) Math.toRadians(hsv[0]);
        double x = -Math.cos(rad) * hsv[1] * glowRadius;
        double y = -Math.sin(rad) * hsv[1] * glowRadius;

        // The selector circle is 7.5% of glowRadius wide; for glowRadius 290 that is 21.75 px,
        // centred on the hue point.
        float w = glowRadius * 0.075f;
        float hw = w / 2;

        float left = (int) ((int) x + cx - hw);
        float top = (int) ((int) y + cy - hw);
        selectorBounds.set(left, top, left + w, w + top);
        // draw hue selector
        canvas.drawOval(selectorBounds, circleStrokePaint);

        // draw brightness indicator
        indicatorPaint.setColor(Color.HSVToColor(new float[] { 0, 0, 1 - hsv[2] }));
        // Same value-to-angle mapping as drawPointer. The line's grey is the inverse of value, so
        // it is black at value 1 and white at value 0, contrasting with the gradient under it.
        rad = (hsv[2] - 0.5f) * Math.PI;
        float cosRad = (float) Math.cos(rad);
        float sinRad = (float) Math.sin(rad);
        canvas.drawLine(cosRad * innerRadius + cx,
                sinRad * innerRadius + cy,
                cosRad * outerRadius + cx,
                sinRad * outerRadius + cy,
                indicatorPaint);

        // draw pointer
        if (pointerLength > 0)
            drawPointer(canvas);
    }

    /**
     * Uses the smaller of the two spec sizes whatever the measure mode, so the view is always
     * square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Parcelable superState;
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Replaces the array outright with the one written by onSaveInstanceState under the
            // same key.
            hsv = bundle.getFloatArray("color");
            superState = bundle.getParcelable("super");
        } else {
            superState = state;
        }
        super.onRestoreInstanceState(superState);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putFloatArray("color", hsv);
        state.putParcelable("super", super.onSaveInstanceState());
        return state;
    }

    /**
     * All sizes derive from w only, relying on onMeasure keeping the view square. For w=1000: the
     * insets are 50, 20 and 40 and the padding is 100, giving outerRadius 440, innerRadius 340,
     * glowRadius 290 and a 580x580 glow bitmap. The pointer is drawn only when w*4/100 is
     * positive, so for widths of 25 px or more.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int cx = w / 2;
        int cy = h / 2;

        selectorInset = w * 5 / 100; // 5% of width
        strokeInset = w * 2 / 100; // 2% of width
        pointerLength = w * 4 / 100; // 4% of width

        // padding between inner and outer circles
        padding = w * 10 / 100; // 10% of width

        outerRadius = cx - strokeInset - pointerLength;
        innerRadius = outerRadius - padding;
        glowRadius = innerRadius - selectorInset;

        outerBounds.set(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy + outerRadius);
        innerBounds.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);

        glowBitmap = createGlowBitmap(glowRadius * 2, glowRadius * 2);
        rotationMatrix = new Matrix();
        // Rotates the sweep gradient's start from 0 degrees (right) to the top of the ring.
        rotationMatrix.preRotate(270, cx, cy);

        // cache paths used for drawing; a new size replaces the old arcs
        ringPath.reset();
        huePath.reset();
        // ringPath is the left half-ring: the outer arc runs from the top counter-clockwise to the
        // bottom, then the inner arc runs back through the left.
        ringPath.arcTo(outerBounds, 270, -180); // 1st half
        ringPath.arcTo(innerBounds, 90, 180); // 2nd half

        // huePath is the mirror on the right: the outer arc runs top to bottom through 0 degrees,
        // then the inner arc runs back.
        huePath.arcTo(outerBounds, 270, 180); // 1st half
        huePath.arcTo(innerBounds, 90, -180); // 2nd half
    }

    /**
     * Here cx and cy are the touch offsets from the centre and d is the distance from it. Inside
     * the disc, hue and saturation are set; on the right half at or beyond innerRadius, value is
     * set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int cx = x - getWidth() / 2;
            int cy = y - getHeight() / 2;
            double d = Math.sqrt(cx * cx + cy * cy);

            // selected inner part
            if (d <= glowRadius) {
                // A touch straight above the centre gives atan2 of -90, so hue is 90.
                hsv[0] = (float) (Math.toDegrees(Math.atan2(cy, cx)) + 180); // -180..180 => 0..360
                hsv[1] = Math.max(0f, Math.min(1f, (float) (d / glowRadius))); // 0..1
            }
            // brightness ring
            else if (x >= getWidth() / 2 && d >= innerRadius) {
                // In the right half atan2 lies in -PI/2..PI/2, so the value covers 0..1. A touch
                // directly right of the centre gives 0.5, and the clamp guards the edges.
                hsv[2] = (float) Math.max(0f, Math.min(1f, Math.atan2(cy, cx) / Math.PI + 0.5)); // 0..1
            } else {
                // The touch is still consumed with no change, because returning false on
                // ACTION_DOWN would stop later MOVE events from reaching this view.
                return true;
            }

            invalidate();
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Writes into the existing array without invalidate, so the change appears on the next redraw.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
    }

}
