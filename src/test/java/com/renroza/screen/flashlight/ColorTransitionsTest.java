/*
 * Robolectric tests that drive the main activity through the colour transition button and its
 * dialogs, plus unit checks on MultiColorPicker's stepping and hue spread and on ColorPalette's
 * string form. The choreographer is paused so that animation frames only come when idle advances
 * the main looper clock. That is what lets the tests tell a running transition from a stopped one.
 * Helpers open the latest dialog's list, click a row and read the screen view's background colour.
 */
package com.renroza.screen.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ColorTransitionsTest {

    private MainActivity activity;

    @Before
    public void frameOnlyWhenClockAdvances() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Advances the clock in steps of at most 50 ms so that each step can run a frame. For example,
     * 120 ms runs 50, 50 and 20, and 0 still runs one 0 ms step.
     */
    private static void idle(long ms) {
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 50)));
            ms -= 50;
        } while (ms > 0);
    }

    private int screenColor() {
        // Assumes the screen view's background is a plain colour drawable.
        return ((ColorDrawable) activity.findViewById(R.id.screenView).getBackground()).getColor();
    }

    private ListView openList(View button) {
        button.performClick();
        idle(100);
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /**
     * The adapter builds the row view so that performItemClick gets a real view; the position
     * doubles as the id.
     */
    private static void pick(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle(100);
    }

    private void assertColourChanges() {
        int before = screenColor();
        // A running transition must leave a different colour after 1000 ms of frames.
        idle(1000);
        assertNotEquals(before, screenColor());
    }

    @Test
    public void presetRunsAndStops_customPaletteRunsAndIsOfferedAgain() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        View button = activity.findViewById(R.id.colorTransitionsButton);

        ListView list = openList(button);
        // Four entries at first; index 3 opens the custom picker, as used below.
        assertEquals(4, list.getAdapter().getCount());
        pick(list, 0);
        // The selected state marks a running transition.
        assertTrue(button.isSelected());
        assertColourChanges();

        // Clicking the selected button stops the transition instead of opening the list, and the
        // colour then holds for a full second.
        button.performClick();
        idle(100);
        assertFalse(button.isSelected());
        int stopped = screenColor();
        idle(1000);
        assertEquals(stopped, screenColor());

        pick(openList(button), 3);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof MultiColorPickerDialog);
        Button count = picker.findViewById(R.id.increaseColorsButton);
        Button angle = picker.findViewById(R.id.angleButton);
        // These assertions hold when the picker opens at 5 colours and 18°: one count step gives
        // 6, and one angle step gives 30°.
        count.performClick();
        angle.performClick();
        assertEquals("Colours: 6", count.getText().toString());
        assertEquals("Separation: 30°", angle.getText().toString());
        // Kept so it can be compared with the saved last custom palette later.
        int[] chosen = ((MultiColorPicker) picker.findViewById(R.id.multiColorPicker)).getColors();
        assertEquals(6, chosen.length);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(button.isSelected());
        assertColourChanges();

        button.performClick();
        idle(100);
        list = openList(button);
        // Confirming a custom palette adds a fifth entry: the last custom palette at index 3,
        // ahead of the custom entry at 4.
        assertEquals(5, list.getAdapter().getCount());
        ColorPalette last = (ColorPalette) list.getAdapter().getItem(3);
        assertEquals(activity.getString(R.string.last_custom), last.getName());
        assertArrayEquals(chosen, last.getColors());
        assertEquals(activity.getString(R.string.custom_palette),
                ((ColorPalette) list.getAdapter().getItem(4)).getName());
    }

    @Test
    public void multiColorPickerStepsCountAndAngleAndSpreadsHues() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MultiColorPicker picker = LayoutInflater.from(activity)
                .inflate(R.layout.multi_color_picker_layout, null).findViewById(R.id.multiColorPicker);

        // From 2 colours at 10°, the count steps 3, 4, 5, 6 and wraps to 2. Since 6 × 10° = 60°
        // fits in a turn, the angle stays 10° and then steps through the list, wrapping back to
        // 10°.
        picker.setParamColorCount(2);
        picker.setParamHueSpreadAngle(10f);
        for (int expected : new int[] {3, 4, 5, 6, 2}) {
            assertEquals(expected, picker.increaseColorCount());
        }
        for (float expected : new float[] {18f, 30f, 45f, 60f, 90f, 10f}) {
            assertEquals(expected, picker.changeHueSpreadAngle(), 0f);
        }

        // Going from 3 to 4 colours at 90° keeps the angle, since 4 × 90° = 360° still fits. At 5
        // colours, 450° does not fit, so the angle drops to the largest one that does, 60° (5 ×
        // 60° = 300°).
        picker.setParamColorCount(3);
        picker.setParamHueSpreadAngle(90f);
        assertEquals(4, picker.increaseColorCount());
        assertEquals(90f, picker.getParamHueSpreadAngle(), 0f);
        assertEquals(5, picker.increaseColorCount());
        assertEquals(60f, picker.getParamHueSpreadAngle(), 0f);
        assertEquals(60, picker.getAngleValue());

        picker.setParamColorCount(4);
        picker.setParamHueSpreadAngle(45f);
        // Magenta has hue 300°, so four colours 45° apart land at 300, 345, 30 and 75, all at full
        // saturation and value.
        picker.setColor(Color.MAGENTA);
        int[] colors = picker.getColors();
        assertEquals(4, colors.length);
        float[] hsv = new float[3];
        for (int i = 0; i < 4; i++) {
            Color.colorToHSV(colors[i], hsv);
            assertEquals((300f + 45f * i) % 360f, hsv[0], 1f);
            assertEquals(1f, hsv[1], 0.01f);
            assertEquals(1f, hsv[2], 0.01f);
        }
    }

    @Test
    public void paletteStringRoundTrip() {
        // toString and the string constructor must keep every colour in order as a full ARGB int;
        // the name plays no part in the check.
        int[] colors = {0xFF123456, Color.RED, 0xFF00FF7F, Color.WHITE, Color.BLACK};
        String text = new ColorPalette("x", colors).toString();
        assertArrayEquals(colors, new ColorPalette("y", text).getColors());
    }
}
