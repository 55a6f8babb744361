/*
 * Shows an alert dialog around a multicolor picker view, seeded from the saved color count, hue
 * spread and last color. Two buttons change the count and the spread through the picker and keep
 * their labels and the dialog's copies of those values in step. OK hands the picker's colors to
 * the listener and then saves the count, spread, main color and palette string through ColorPrefs;
 * Cancel only dismisses.
 */
package com.renroza.screen.flashlight;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class MultiColorPickerDialog extends AlertDialog {

    public interface ColorSelectionListener{
        void onColorsSelected(int[] colors);
    }

    private  final ColorSelectionListener colorListener;

    /**
     * Mirror the picker's current count and spread; each button handler refreshes them, so OK
     * saves the values the labels show.
     */
    private int colorCount;
    private float hueSpreadAngle;
    private MultiColorPicker colorPicker;


    private DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case AlertDialog.BUTTON_POSITIVE:
                    // The listener runs before the save; the palette is stored as the #RRGGBB
                    // string from ColorPalette.toString, so alpha is not kept.
                    colorListener.onColorsSelected(colorPicker.getColors());
                    ColorPrefs.INSTANCE.saveSettings(
                            getContext(),
                            colorCount,
                            hueSpreadAngle,
                            colorPicker.getColor(),
                            new ColorPalette("Last used", colorPicker.getColors()).toString()
                    );

                    break;
            }
        }
    };

    public MultiColorPickerDialog(Context context, ColorSelectionListener listener) {
        super(context);

        colorListener = listener;

        setTitle(R.string.color_animation);

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = 4;
        layout.setLayoutParams(layoutParams);
        layoutParams.weight = 0.8f;

        ColorPrefs colorPrefs = ColorPrefs.INSTANCE;
        // Read once at construction, so later changes to the stored values do not reach a dialog
        // that already exists.
        colorCount = colorPrefs.getColorCount(context);
        hueSpreadAngle = colorPrefs.getHueSpreadAngle(context);
        int lastColor = colorPrefs.getLastColor(context);

        View dialogLayout = getLayoutInflater().inflate(R.layout.multi_color_picker_layout, null );

        colorPicker = dialogLayout.findViewById(R.id.multiColorPicker);
        colorPicker.setParamColorCount(colorCount);
        colorPicker.setParamHueSpreadAngle(hueSpreadAngle);
        colorPicker.setColor(lastColor);

        final Button angleButton = dialogLayout.findViewById(R.id.angleButton);
        // The label text comes from the picker's getAngleValue rather than from hueSpreadAngle.
        angleButton.setText(context.getString(R.string.multicolor_picker_separation, colorPicker.getAngleValue()));
        angleButton.setOnClickListener(view -> {
            hueSpreadAngle = colorPicker.changeHueSpreadAngle();
            angleButton.setText(context.getString(R.string.multicolor_picker_separation, colorPicker.getAngleValue()));
        });

        final Button colorCountButton = dialogLayout.findViewById(R.id.increaseColorsButton);
        colorCountButton.setText(context.getString(R.string.multicolor_picker_colors, colorCount));

        colorCountButton.setOnClickListener(view -> {
            colorCount = colorPicker.increaseColorCount();
            colorCountButton.setText(context.getString(R.string.multicolor_picker_colors, colorCount));
            // The spread is read back after the count changes, so the saved spread and the angle
            // label follow whatever value the picker now holds.
            hueSpreadAngle = colorPicker.getParamHueSpreadAngle();
            angleButton.setText(context.getString(R.string.multicolor_picker_separation, colorPicker.getAngleValue()));
        });

        // Both buttons share buttonListener, which tells them apart by the which argument.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), buttonListener);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), buttonListener);

        setView(dialogLayout);
    }
}
