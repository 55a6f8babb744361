/*
 * Turns gestures on a touch view into a brightness level from 0 to 100, a color change and a
 * system-UI toggle, and shows a fading level indicator. Levels above 50 raise the window
 * brightness to (level-50)/50. Every change also reports (50-level)/50 to the BrightnessListener,
 * a value that turns negative above 50. A vertical drag moves the level relative to its value at
 * touch down, and a horizontal drag passes a fraction of dragWidth to a ColorInterpolator. Two
 * one-shot hint callbacks fire on the first release after the matching drag and are then cleared.
 */
package com.renroza.screen.flashlight;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class GesturesController {

    private Animation fadeInAnimation, fadeOutAnimation;
    private BrightnessListener brightnessListener;
    private BrightnessIndicator indicator;
    private VerticalHintCallback hideListener;
    private HorizontalHintCallback releaseListener;
    private Window window;
    private boolean isShowing;
    private Handler handler;

    private int dragWidth;
    private int dragHeight;

    private int level = 100;
    private boolean isSystemUiVisible;

    /**
     * Posted by show and cancelled by showIndicator and hide, so a drag that starts within the
     * first second is not faded out midway.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            fadeOutIndicator();
        }
    };

    public GesturesController(Activity activity, View touchView, BrightnessIndicator indicator) {
        window = activity.getWindow();

        // if no view provided, don't register touch listener
        if (touchView != null) {

            GestureTouchListener touchListener = new GestureTouchListener(activity) {

                private int startLevel;
                private ColorInterpolator evaluator;
                private boolean isLevelChanging;
                private boolean isColorChanging;

                @Override
                public void onTouchDown() {
                    // The level at touch down anchors the whole drag, since scroll distances are
                    // measured from the gesture start.
                    startLevel = level;
                    // The touch view background must be a ColorDrawable, otherwise the cast
                    // throws.
                    int color = ((ColorDrawable) touchView.getBackground()).getColor();
                    // The interpolator is rebuilt from the current background color on every touch
                    // down.
                    evaluator = new ColorInterpolator(color, color);
                }

                @Override
                public void onScrollPrimary(float distanceX) {
                    if (!isColorChanging) {
                        isColorChanging = true;
                    }

                    if (brightnessListener != null) {
                        // With a 1080 px wide display, dragWidth is 864, so a 432 px drag gives a
                        // scale of 0.5.
                        float scale = 1f * distanceX / dragWidth;
                        int color = evaluator.evaluate(scale);
                        brightnessListener.onColorChanged(color);
                    }
                }

                @Override
                public void onScrollSecondary(float distanceY) {
                    // dragHeight is a quarter of the display height. On a 2000 px display, a 250
                    // px upward drag adds 50 levels, so a quarter screen covers the full range.
                    int value = (int )((100f * distanceY) / dragHeight);
                    setLevel(startLevel + value);

                    // The indicator fades in only once per drag, not on every scroll step.
                    if (!isLevelChanging) {
                        isLevelChanging = true;
                        showIndicator();
                    }
                }

                @Override
                public void onSingleTapped() {
                    // isSystemUiVisible is true when the FULLSCREEN flag is set, so a tap clears
                    // the flags when the UI is hidden and hides it otherwise.
                    touchView.setSystemUiVisibility(isSystemUiVisible
                            ? View.SYSTEM_UI_FLAG_VISIBLE
                            : View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    );
                }

                @Override
                public void onTouchEnd() {
                    // A brightness drag consumes the hide hint and a color drag consumes the
                    // release hint. Each hint is nulled after use, so it fires at most once.
                    if (isLevelChanging) {
                        isLevelChanging = false;

                        fadeOutIndicator();

                        if (hideListener != null) {
                            hideListener.onHidden();
                            hideListener = null;
                        }
                    } else if (isColorChanging) {
                        isColorChanging = false;
                        if (releaseListener != null) {
                            releaseListener.onReleased();
                            releaseListener = null;
                        }
                    }
                }

            };

            touchView.setOnTouchListener(touchListener);
            window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                // This value is what onVisibilityChanged receives, and it is true when the UI is
                // hidden.
                isSystemUiVisible = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
                brightnessListener.onVisibilityChanged(isSystemUiVisible);
            });


            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dragHeight = metrics.heightPixels / 4;
            dragWidth = (int)(metrics.widthPixels / 1.25); // use 80% of screen width
        }

        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        // The fade-out waits 600 ms, then runs for 500 ms. fillAfter keeps the final alpha once
        // each animation ends.
        fadeInAnimation.setDuration(500);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setStartOffset(600);

        fadeInAnimation.setFillAfter(true);
        fadeOutAnimation.setFillAfter(true);

        this.indicator = indicator;

        // The no-argument Handler binds to the looper of the constructing thread, so hideRunnable
        // runs there.
        handler = new Handler();

    }

    private void applyScreenBrightness(float level) {

        // Zero is skipped, leaving the window brightness unchanged. A value of -1 passes through
        // and restores the system preference.
        if (level == 0) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = level;
        window.setAttributes(params);
    }

    private void showIndicator() {
        isShowing = true;

        handler.removeCallbacks(hideRunnable);
        indicator.startAnimation(fadeInAnimation);
    }

    // level 50-0 is from 0.0 to 1.0 range for dim layer setup
    private float getDimLevel() {
        // Level 0 gives 1.0, level 50 gives 0 and level 100 gives -1.
        return -1f * (level - 50.f) / 50f;
    }

    // level 50-100 is from 0.0 to 1.0 range for increasing screen brightness
    private float getBoostLevel() {
        // Level 75 gives 0.5 and level 100 gives 1.0.
        return (1f * (level - 50.f)) / 50f;
    }

    private void fadeOutIndicator() {
        isShowing = false;

        indicator.startAnimation(fadeOutAnimation);
    }

    private void updateIndicator(int level) {
        if (indicator != null)
            indicator.setValue(1f * level / 100f);
    }

    private void applyLevel() {
        // Window brightness is written only above 50, so dropping to 50 or below keeps the last
        // boost, for example 0.02 after passing through 51.
        if (level > 50) {
            applyScreenBrightness(getBoostLevel());
        }

        if (brightnessListener != null) {
            brightnessListener.onDimChanged(getDimLevel());
        }
    }

    private void resetScreenBrightness() {
        applyScreenBrightness(-1f); // to use system default
    }

    private void setLevel(int level) {
        if (level < 0) {
            level = 0;
        } else if (level > 100) {
            level = 100;
        }

        // Clamping happens first, so calling increase at 100 clamps 101 back to 100, finds no
        // change and does nothing.
        if (this.level != level) {
            this.level = level;
            updateIndicator(level);
            applyLevel();
        }
    }

    public void setBrightnessListener(BrightnessListener brightnessListener) {
        this.brightnessListener = brightnessListener;
    }

    /**
     * Only one hint can be pending at a time; setting either kind clears the other.
     */
    public void setReleaseListener(HorizontalHintCallback releaseListener) {
        this.releaseListener = releaseListener;
        this.hideListener = null;
    }

    public void setHideListener(VerticalHintCallback hideListener) {
        this.hideListener = hideListener;
        this.releaseListener = null;
    }

    public interface HorizontalHintCallback {
        void onReleased();
    }

    public interface VerticalHintCallback {
        void onHidden();
    }


    public interface BrightnessListener {
        void onVisibilityChanged(boolean isUiHidden);
        void onDimChanged(float level);
        // color picked by horizontal scrolling
        void onColorChanged(int color);
    }

    /**
     * Shows the brightness indicator and applies the given initial level.

     * @param brightness initial brightness from 0.0 to 1.0
     */
    public void show(float brightness) {

        if(indicator != null) {

            // The value is truncated, so a brightness of 0.555 gives level 55. Nothing happens at
            // all when there is no indicator.
            level = (int) (brightness * 100);

            // At or below 50 the window drops to 0.01 and dimming comes from the listener's dim
            // level.
            if (level <= 50) {
                applyScreenBrightness(0.01f);
            }

            applyLevel();
            updateIndicator(level);

            // show on top of content, if not visible
            indicator.setVisibility(View.VISIBLE);
            handler.postDelayed(hideRunnable, 1000);
        }
    }

    public void hide() {
        if (indicator != null) {
            handler.removeCallbacks(hideRunnable);

            indicator.clearAnimation();
            indicator.setVisibility(View.GONE);

            // Restores the system brightness preference.
            resetScreenBrightness();
        }
    }

    public void decrease() {
        // Neither increase nor decrease schedules a fade-out; hideIndicator starts one.
        if (!isShowing) {
            showIndicator();
        }

        setLevel(level - 1);
    }

    public float getBrightness() {
        return level / 100f;
    }

    public void increase() {
        if (!isShowing) {
            showIndicator();
        }

        setLevel(level + 1);
    }

    public void hideIndicator() {
        fadeOutIndicator();
    }
}
