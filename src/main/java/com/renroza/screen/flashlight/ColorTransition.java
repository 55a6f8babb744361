/*
 * Holds at most one ARGB value animator: setColors replaces it and stopIfRunning cancels it.
 * Registering with the lifecycle lets pause, resume and destroy events reach the running animator.
 * Each frame hands the interpolated colour to the listener, and isRunning only reports whether an
 * animator is held.
 */
package com.renroza.screen.flashlight;

import android.animation.ValueAnimator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Animates the light from the current colour through a palette and back, over and over. The
 * animation pauses with the lifecycle's owner and stops when the owner is destroyed.
 */
public class ColorTransition implements LifecycleEventObserver {

    private static final long STEP_DURATION = 2000;

    public interface ColorListener {
        void onColorChanged(int newColor);
    }

    private final ColorListener listener;
    private ValueAnimator animator;

    public ColorTransition(Lifecycle lifecycle, ColorListener listener) {
        this.listener = listener;
        lifecycle.addObserver(this);
    }

    public void setColors(int currentColor, int[] colors) {
        stopIfRunning();

        // The current colour leads the values so the animation starts where the light already is.
        // For example, two palette colours give three values and a 4000 ms pass, which then plays
        // back in reverse.
        int[] values = new int[colors.length + 1];
        values[0] = currentColor;
        System.arraycopy(colors, 0, values, 1, colors.length);

        animator = ValueAnimator.ofArgb(values);
        animator.setDuration(STEP_DURATION * colors.length);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> listener.onColorChanged((int) animation.getAnimatedValue()));
        animator.start();
    }

    public boolean isRunning() {
        return animator != null;
    }

    public void stopIfRunning() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field makes isRunning false and makes later lifecycle events no-ops.
            animator = null;
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (animator == null) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            animator.pause();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            animator.resume();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            stopIfRunning();
        }
    }
}
