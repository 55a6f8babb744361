/*
 * Shows one hint drawable at a time and records learned gestures in ColorPrefs. The vertical hint
 * stays until the controller's hide listener fires and marks the brightness gesture learned. The
 * horizontal hint only appears after that and until the release listener marks the colour gesture
 * learned. horizontalHintShown lets hideHorizontalHint act only on the horizontal hint.
 */
package com.renroza.screen.flashlight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the gesture hints until they are learned: first the vertical (brightness) hint, then,
 * once that is learned, the horizontal (colour) hint.
 */
public class GesturesHintView extends ImageView {

    private boolean horizontalHintShown;

    public GesturesHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showVerticalHint(GesturesController controller) {
        if (ColorPrefs.INSTANCE.isBrightnessGestureLearned(getContext())) {
            return;
        }
        show(R.drawable.ic_hint_vertical, false);
        controller.setHideListener(() -> {
            ColorPrefs.INSTANCE.markBrightnessGestureLearned(getContext());
            hide();
        });
    }

    public void showHorizontalHintIfAllowed(GesturesController controller) {
        ColorPrefs prefs = ColorPrefs.INSTANCE;
        // Returns early when the brightness gesture is not yet learned, so the hints come in
        // order, or when the colour gesture needs no hint anymore.
        if (!prefs.isBrightnessGestureLearned(getContext()) || prefs.isColorGestureLearned(getContext())) {
            return;
        }
        show(R.drawable.ic_hint_horizontal, true);
        controller.setReleaseListener(() -> {
            ColorPrefs.INSTANCE.markColorGestureLearned(getContext());
            hide();
        });
    }

    public void hideHorizontalHint(GesturesController controller) {
        if (horizontalHintShown) {
            hide();
            // The release listener is dropped too, so a later release does not mark the colour
            // gesture learned.
            controller.setReleaseListener(null);
        }
    }

    private void show(int hintResource, boolean horizontal) {
        setImageResource(hintResource);
        horizontalHintShown = horizontal;
        setVisibility(VISIBLE);
    }

    private void hide() {
        horizontalHintShown = false;
        setVisibility(GONE);
    }
}
