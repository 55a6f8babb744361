/*
 * Drives MainActivity through touch, keys, dialogs and the main looper's virtual clock, and checks
 * the screen colour, brightness level, overlays, timer and saved state. Helpers start the
 * activity, send gestures and dialog clicks, and then advance the looper so posted or delayed work
 * has run before each assertion. The expected numbers fit one mapping: a level above 0.5 sets
 * window brightness to 2 × (level − 0.5), so 0.75 gives 0.5. A level below 0.5 sets the black
 * overlay's alpha to 2 × (0.5 − level), so 0.26 gives 0.48.
 */
package com.renroza.screen.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alnolin.timelyview.TimelyShortTimeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance per test, so every test gets its own controller; start must run
     * only once on it.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    private MainActivity start() {
        controller.setup();
        idle(0);
        return controller.get();
    }

    /**
     * Advances the paused main looper's clock by millis and runs everything due by then; 0 runs
     * only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sends a down, move and up that share one down time, 50 ms apart, from (100, 200) to that
     * point plus the offset.
     */
    private static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 200 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 200 + dy, 0));
        idle(0);
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        // Waiting 400 ms, longer than Android's default 300 ms double-tap timeout, lets work that
        // the tap posts with a delay run before checks.
        idle(400);
    }

    /**
     * Throws ClassCastException if the screen's background is anything other than a ColorDrawable.
     */
    private static int color(MainActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.screenView).getBackground()).getColor();
    }

    private static AlertDialog click(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        idle(0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(AlertDialog dialog, int item) {
        ListView list = dialog.getListView();
        // The row view is built from the adapter so the list's item-click listener receives a real
        // view; position and id are both the index.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle(0);
    }

    private static boolean logged(String text) {
        // Matches any message logged under the FirebaseAnalytics tag that contains the text.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void startsAsAWhiteLightAtThreeQuartersThatKeepsTheScreenOn() {
        MainActivity activity = start();
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();

        assertEquals(Color.WHITE, color(activity));
        assertEquals(0.75f, activity.gesturesControls.getBrightness(), 0.001f);
        assertEquals(0.5f, window.screenBrightness, 0.001f);
        assertEquals(0f, activity.findViewById(R.id.blackOverlay).getAlpha(), 0.001f);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void verticalDragAndVolumeKeysMoveTheLevelBetweenBoostAndDim() {
        MainActivity activity = start();
        View screen = activity.findViewById(R.id.screenView);
        // One drag height, a quarter of the screen, is a full level of 1.0: dragging down 0.49 of
        // it moves the level from 0.75 to 0.26.
        int dragHeight = activity.getResources().getDisplayMetrics().heightPixels / 4;

        drag(screen, 0, dragHeight * 0.49f);
        assertEquals(0.26f, activity.gesturesControls.getBrightness(), 0.001f);
        assertEquals(0.48f, activity.findViewById(R.id.blackOverlay).getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.brightnessIndicator).getVisibility());

        // Dragging up five full heights would add 5.0, but the level stops at 1.
        drag(screen, 0, -dragHeight * 5);
        assertEquals(1f, activity.gesturesControls.getBrightness(), 0.001f);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(0f, activity.findViewById(R.id.blackOverlay).getAlpha(), 0.001f);

        // At the top, volume up is still consumed (true) but leaves the level at 1.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(1f, activity.gesturesControls.getBrightness(), 0.001f);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
        // One volume step is 0.01, so 1 becomes 0.99 and the window brightness becomes 2 × 0.49 =
        // 0.98.
        assertEquals(0.99f, activity.gesturesControls.getBrightness(), 0.001f);
        assertEquals(0.98f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void horizontalDragTurnsTheHueAndTintsTheButtons() {
        // The saved colour is committed before start so the activity opens red, with hue 0.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("color", Color.RED).commit();
        MainActivity activity = start();
        // The drag width is 80% of the screen width and spans a full 360° turn: a quarter of it
        // moves hue 0 to 90, leaving saturation at 1.
        int dragWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels / 1.25);

        drag(activity.findViewById(R.id.screenView), dragWidth / 4f, 0);

        float[] hsv = new float[3];
        Color.colorToHSV(color(activity), hsv);
        assertEquals(90f, hsv[0], 1f);
        assertEquals(1f, hsv[1], 0.01f);
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.candleButton)).getColorFilter());
    }

    @Test
    public void singleTapTogglesFullscreenAndFadesTheButtons() {
        MainActivity activity = start();
        View screen = activity.findViewById(R.id.screenView);
        View buttons = activity.findViewById(R.id.buttonsLayout);
        View decor = activity.getWindow().getDecorView();

        tap(screen);
        assertTrue((screen.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // The decor view is told of the system UI change by hand, and the 500 ms wait lets the
        // buttons' fade finish before visibility is read.
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        idle(500);
        assertEquals(View.GONE, buttons.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.infoButton).getVisibility());

        tap(screen);
        // The second tap clears every system UI flag, and the buttons return fully opaque.
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, screen.getSystemUiVisibility());
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
        idle(500);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals(1f, buttons.getAlpha(), 0.001f);
    }

    /**
     * Depth-first search for the first ColorWheelView in a dialog's view tree; returns null if
     * there is none.
     */
    private static ColorWheelView find(View view) {
        if (view instanceof ColorWheelView) {
            return (ColorWheelView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorWheelView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void fixedColourDialogAppliesWithOkOrWhiteAndKeepsWithCancel() {
        MainActivity activity = start();
        View colorButton = activity.findViewById(R.id.colorButton);

        AlertDialog dialog = click(activity, R.id.colorButton);
        // The colour button stays selected only while its dialog is open.
        assertTrue(colorButton.isSelected());
        find(dialog.getWindow().getDecorView()).setColor(Color.BLUE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Color.BLUE, color(activity));
        assertFalse(colorButton.isSelected());
        assertTrue(logged("fix_color"));

        dialog = click(activity, R.id.colorButton);
        find(dialog.getWindow().getDecorView()).setColor(Color.GREEN);
        // Cancel must drop the green picked in the wheel and keep the blue applied earlier.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(Color.BLUE, color(activity));

        dialog = click(activity, R.id.colorButton);
        // The neutral button resets to white and dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertEquals(Color.WHITE, color(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourWheelLaidOutAgainDrawsOnlyItsNewRing() {
        ColorWheelView wheel = new ColorWheelView(RuntimeEnvironment.getApplication());
        wheel.layout(0, 0, 500, 500);
        // The second layout must replace the ring built for the first.
        wheel.layout(0, 0, 1000, 1000);
        Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(bitmap));
        // (55, 250) is about 510 px from the centre of the 1000-pixel square, beyond its 500 px
        // half-width, yet only 195 px from the old square's centre at (250, 250). It must
        // therefore stay transparent. (100, 500), 400 px left of the new centre, is white.
        assertEquals(0, Color.alpha(bitmap.getPixel(55, 250)));
        assertEquals(Color.WHITE, bitmap.getPixel(100, 500));
    }

    @Test
    public void candleFadesTheOverlayInAndOut() {
        MainActivity activity = start();
        View overlay = activity.findViewById(R.id.blackOverlay);

        activity.findViewById(R.id.candleButton).performClick();
        // 1.5 s is enough for the overlay's fade to end at full opacity; the second click fades it
        // back to 0.
        idle(1500);
        assertEquals(1f, overlay.getAlpha(), 0.001f);
        assertTrue(activity.findViewById(R.id.candleButton).isSelected());
        assertTrue(logged("candle"));

        activity.findViewById(R.id.candleButton).performClick();
        idle(1500);
        assertEquals(0f, overlay.getAlpha(), 0.001f);
        assertFalse(activity.findViewById(R.id.candleButton).isSelected());
    }

    private static String digits(MainActivity activity) {
        TimelyShortTimeView view = activity.findViewById(R.id.timerTextView);
        StringBuilder text = new StringBuilder();
        // Concatenates minutes, separator and seconds into text such as "03:59".
        for (int id : new int[] { R.id.ttv_minutes_left, R.id.ttv_minutes_right, R.id.tv_seperator1, R.id.ttv_seconds_left, R.id.ttv_seconds_right }) {
            text.append(((TextView) view.findViewById(id)).getText());
        }
        return text.toString();
    }

    @Test
    public void sleepTimerCountsDownThenBlacksOutUntilTapped() {
        MainActivity activity = start();
        View overlay = activity.findViewById(R.id.timerBlackOverlay);

        pick(click(activity, R.id.timerButton), 0);
        idle(60_500);
        // With seconds truncated, 03:59 after 60.5 s means 239.5 s remain, so item 0 is a 300 s
        // timer. The next wait brings the total to 302.5 s, past its end.
        assertEquals("03:59", digits(activity));
        assertTrue(logged("sleep_timer"));

        idle(4 * 60_000 + 2000);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1f, overlay.getAlpha(), 0.001f);
        // When the timer ends, the keep-screen-on flag is cleared; tapping the blackout restores
        // it.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertFalse(activity.findViewById(R.id.timerButton).isSelected());

        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void timerButtonStopsARunningTimer() {
        MainActivity activity = start();

        pick(click(activity, R.id.timerButton), 5);
        assertTrue(activity.findViewById(R.id.timerButton).isSelected());
        activity.findViewById(R.id.timerButton).performClick();
        // Idling 61 minutes after the stop checks that no blackout arrives later and the countdown
        // text stays hidden at alpha 0.
        idle(61 * 60_000);
        assertFalse(activity.findViewById(R.id.timerButton).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.timerBlackOverlay).getVisibility());
        assertEquals(0f, activity.findViewById(R.id.timerTextView).getAlpha(), 0.001f);
    }

    @Test
    public void longPressShowsTheButtonDescription() {
        MainActivity activity = start();
        View timer = activity.findViewById(R.id.timerButton);

        assertTrue(timer.performLongClick());
        // The long press is consumed and toasts exactly the button's content description.
        assertEquals(timer.getContentDescription(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gestureHintsComeInOrderAndAreRemembered() {
        MainActivity activity = start();
        GesturesHintView hint = activity.findViewById(R.id.gesturesHint);
        int dragHeight = activity.getResources().getDisplayMetrics().heightPixels / 4;

        hint.showHorizontalHintIfAllowed(activity.gesturesControls);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertFalse(ColorPrefs.INSTANCE.isColorGestureLearned(activity));

        // Dragging up a fifth of a drag height, a level change of 0.2, counts as learning the
        // brightness gesture and hides the hint.
        drag(activity.findViewById(R.id.screenView), 0, -dragHeight / 5f);
        assertEquals(View.GONE, hint.getVisibility());
        assertTrue(ColorPrefs.INSTANCE.isBrightnessGestureLearned(activity));

        AlertDialog dialog = click(activity, R.id.colorButton);
        find(dialog.getWindow().getDecorView()).setColor(Color.RED);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Applying a fixed colour brings the hint back, now for the colour gesture.
        assertEquals(View.VISIBLE, hint.getVisibility());

        drag(activity.findViewById(R.id.screenView), 40, 0);
        assertEquals(View.GONE, hint.getVisibility());
        assertTrue(ColorPrefs.INSTANCE.isColorGestureLearned(activity));

        // Both gestures are stored as learned, so a fresh activity shows no hint at all.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.gesturesHint).getVisibility());
    }

    @Test
    public void colourAndBrightnessAreSavedOnPauseAndRestoredOnResume() {
        MainActivity activity = start();
        int dragWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels / 1.25);
        AlertDialog dialog = click(activity, R.id.colorButton);
        find(dialog.getWindow().getDecorView()).setColor(Color.RED);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Half the drag width turns red's hue by 180°, and the volume key lifts the level from
        // 0.75 to 0.76; both must survive the activity's destruction.
        drag(activity.findViewById(R.id.screenView), dragWidth / 2f, 0);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        int chosen = color(activity);

        controller.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(chosen, color(again));
        assertEquals(0.76f, again.gesturesControls.getBrightness(), 0.001f);
    }

    @Test
    public void infoButtonOpensTheInfoScreen() {
        MainActivity activity = start();

        activity.findViewById(R.id.infoButton).performClick();
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent must be enough to build the info activity with content.
        assertNotNull(Robolectric.buildActivity(InfoActivity.class, intent).setup().get().findViewById(android.R.id.content));
    }

    @Test
    public void gesturesControllerWithoutATouchViewStillFadesItsIndicator() {
        MainActivity activity = start();
        BrightnessIndicator indicator = activity.findViewById(R.id.brightnessIndicator);
        // A controller with no touch view must still drive the indicator and the level.
        GesturesController controls = new GesturesController(activity, null, indicator);

        controls.show(0.8f);
        idle(1100);
        assertTrue(indicator.getAnimation() instanceof AlphaAnimation);
        controls.increase();
        // increase adds one 0.01 step to the 0.8 shown.
        assertEquals(0.81f, controls.getBrightness(), 0.001f);
    }

    @Test
    public void formatTimeTruncatesSecondsAndDoesNotWrapMinutes() {
        MainActivity activity = start();

        // 125 999 ms is 125 whole seconds, so 02:05; 3 660 000 ms is 61 minutes, shown as 61:00
        // with no hours.
        assertEquals("02:05", activity.formatTime(125_999));
        assertEquals("61:00", activity.formatTime(3_660_000));
    }

    @Test
    public void colorInterpolatorTurnsTheHueForwardAndWraps() {
        float[] hsv = new float[3];
        // Equal end colours still turn the hue: a fraction of 0.25 moves 90° forward, and −0.25
        // moves 90° back, wrapping to 270°.
        Color.colorToHSV(new ColorInterpolator(Color.RED, Color.RED).evaluate(0.25f), hsv);
        assertEquals(90f, hsv[0], 0.5f);
        Color.colorToHSV(new ColorInterpolator(Color.RED, Color.RED).evaluate(-0.25f), hsv);
        assertEquals(270f, hsv[0], 0.5f);
        // From hue 300 to hue 60 is 120° forward, so halfway is 360°, which is red. Value falls
        // from 1 to 0, so halfway is 0.5, and 0.5 × 255 rounds to 128.
        int halfway = new ColorInterpolator(Color.HSVToColor(new float[] { 300, 1, 1 }), Color.HSVToColor(new float[] { 60, 1, 0 })).evaluate(0.5f);
        // Compared as numbers with a delta of 0x010000, so a red channel one step off still
        // passes.
        assertEquals(Color.rgb(128, 0, 0), halfway, 0x010000);
    }
}
