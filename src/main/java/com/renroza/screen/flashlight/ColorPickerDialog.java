/*
 * Wraps a ColorWheelView in an AlertDialog that has OK, Cancel and White buttons, all routed
 * through one shared click handler. OK reports the wheel's current color, White reports opaque
 * white, and Cancel only dismisses. Every dismissal then calls the listener's onDismiss, so on the
 * OK and White paths onColorSelected always comes before onDismiss.
 */
package com.renroza.screen.flashlight;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

public class ColorPickerDialog extends AlertDialog {

    private ColorWheelView colorWheel;
    private final OnColorSelectedListener callback;

    /**
     * OK does not call dismiss here because AlertDialog dismisses by itself after a setButton
     * listener returns. Neutral presses arrive here only through the view listener installed in
     * onShow, so that branch dismisses explicitly.
     */
    private DialogInterface.OnClickListener buttonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dlg, int which) {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Reads the wheel's HSV state at click time as an opaque ARGB int.
                int color = colorWheel.getColor();
                callback.onColorSelected(color);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dlg.dismiss();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                callback.onColorSelected(Color.WHITE); // request to set white color
                dlg.dismiss();
                break;
            }
        }
    };

    public ColorPickerDialog(Context context, int color, final OnColorSelectedListener callback) {
        super(context);
        this.callback = callback;

        setTitle(R.string.fixed_color);
        RelativeLayout container = new RelativeLayout(context);
        // The wheel measures itself square from its smaller side, and CENTER_IN_PARENT keeps that
        // square centered in the full-size container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        colorWheel = new ColorWheelView(context);
        // Fills the wheel's HSV array before any layout or drawing happens.
        colorWheel.setColor(color);

        container.addView(colorWheel, params);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), buttonClickListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), buttonClickListener);
        // Registers the button with no listener; its real click handling is attached once the
        // dialog is shown.
        setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.white), (DialogInterface.OnClickListener) null);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton only returns a button view after the dialog has been created and
                // shown, so the neutral view listener is set here and not in the constructor.
                getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buttonClickListener.onClick(ColorPickerDialog.this, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }
        });

        setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });

        setView(container);
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
        void onDismiss();
    }

}
