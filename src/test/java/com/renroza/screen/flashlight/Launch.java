/*
 * Renders the launched activity into an offscreen bitmap and then walks its view tree as text.
 * launch does the setup, drawing and file output. It then hands the content frame to print, which
 * recurses depth-first and emits one line per shown view.
 */
package com.renroza.screen.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: builds MainActivity with Robolectric (create, start, resume,
 * visible), writes a picture of the screen to target/launch.png and prints the views it shows.
 * Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted while the activity started, so the layout is settled before the
        // decor view is measured and drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come from the class's NATIVE graphics mode; the bitmap matches the decor
        // view's laid-out size.
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, and FileOutputStream throws if
        // target does not exist.
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Screen " + root.getWidth() + "x" + root.getHeight() + " written to " + png.getAbsolutePath());
        // Starting at the content frame leaves the window's own decoration out of the printout.
        print(activity.findViewById(android.R.id.content), "");
    }

    /**
     * Stops at any view that is not VISIBLE, skipping its whole subtree, and indents each level of
     * children by two more spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String description = view.getContentDescription() == null ? "" : " \"" + view.getContentDescription() + "\"";
        // getX and getY include any translation, are relative to the parent and are truncated to
        // whole pixels.
        System.out.println(indent + view.getClass().getSimpleName() + id + description
                + " at " + (int) view.getX() + "," + (int) view.getY() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getAlpha() < 1f ? " alpha " + view.getAlpha() : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
