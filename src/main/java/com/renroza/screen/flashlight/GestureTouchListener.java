/*
 * Passes single-pointer touch events to a GestureDetector whose handler turns taps, long presses
 * and drags into overridable hooks. Each drag locks to its dominant axis on its first scroll
 * callback, and scrollAngle then decides which axis feeds the primary or secondary hook and with
 * which sign. Distances are measured from the gesture's first down event, not per step. onTouchEnd
 * fires directly from onTouch on ACTION_UP. Because throw null raises a NullPointerException,
 * subclasses must override onTouchDown, onScrollPrimary, onScrollSecondary, onSingleTapped and
 * onTouchEnd.
 */
package com.renroza.screen.flashlight;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener implementation for parsing and responding to gestures such as taps and scroll. It passes events based
 * on gesture detected to callback methods which should be overridden.
 */
public class GestureTouchListener implements View.OnTouchListener {

    private final GestureDetector detector;
    private int pointerCount;
    private int scrollAngle;
    private Axis axis;

    private enum Axis {
        X_AXIS,
        Y_AXIS
    }

    private final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleTapped();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            onTouchDown();
            // Clearing the axis here makes each new gesture choose its axis afresh.
            axis = null;
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // pointerCount comes from the most recent onTouch call.
            if (pointerCount == 1) {
                onLongPressed();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The axis is decided once per drag. For example, an offset of (30, -10) gives X_AXIS
            // for the rest of that drag.
            if (axis == null) {
                float xDiff = e2.getX() - e1.getX();
                float yDiff = e2.getY() - e1.getY();
                axis = Math.abs(xDiff) > Math.abs(yDiff) ? Axis.X_AXIS : Axis.Y_AXIS;
            }

            // scrollAngle is the screen rotation in degrees
            switch (scrollAngle) {
                case 270:
                    if (axis == Axis.Y_AXIS) {
                        onScrollPrimary(e2.getY() - e1.getY());
                    } else {
                        onScrollSecondary(e2.getX() - e1.getX());
                    }
                    break;
                // At 0 degrees, a rightward drag gives a positive primary value and an upward drag
                // gives a positive secondary value. Dragging from y=800 to y=600 calls
                // onScrollSecondary(200).
                case 0:
                    if (axis == Axis.Y_AXIS) {
                        onScrollSecondary(e1.getY() - e2.getY());
                    } else {
                        onScrollPrimary(e2.getX() - e1.getX());
                    }
                    break;
                case 90:
                    if (axis == Axis.Y_AXIS) {
                        onScrollPrimary(e1.getY() - e2.getY());
                    } else {
                        onScrollSecondary(e1.getX() - e2.getX());
                    }
                    break;
                case 180:
                    if (axis == Axis.Y_AXIS) {
                        onScrollSecondary(e2.getY() - e1.getY());
                    } else {
                        onScrollPrimary(e1.getX() - e2.getX());
                    }
                    break;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onSingleTapped();
            return true;
        }
    }

    public GestureTouchListener(Context context) {
        detector = new GestureDetector(context, new GestureHandler());
    }

    public void onDoubleTapped() {
    }

    public void onTouchDown() {
        throw null;
    }

    public void onScrollPrimary(float distanceX) {
        throw null;
    }

    public void onScrollSecondary(float distanceY){
        throw null;
    }

    public void onLongPressed() {
    }

    public void onSingleTapped(){
        throw null;
    }

    public void onTouchEnd() {
        throw null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Stored before any other handling, so the long-press check sees the count for this event.
        pointerCount = motionEvent.getPointerCount();

        // Runs before the detector sees the same UP event, and also runs when several pointers are
        // down.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            onTouchEnd();
        }
        // Events with more than one pointer never reach the detector and are reported as not
        // handled.
        return pointerCount == 1 && detector.onTouchEvent(motionEvent);
    }

}
