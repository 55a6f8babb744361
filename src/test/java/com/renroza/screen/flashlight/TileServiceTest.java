/*
 * Checks that the quick-settings tile mirrors whether the light's activity is in front, and that
 * clicking it closes or opens the light. setUp resumes the activity first and then creates the
 * service, so each test starts with the light shown and can pause it before the tile starts
 * listening.
 */
package com.renroza.screen.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.service.quicksettings.Tile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TileServiceTest {

    private ActivityController<MainActivity> controller;
    private ScreenFlashlightTileService service;

    @Before
    public void setUp() {
        // The activity is set up before the service so that it is already in front when the tile
        // first reads its state.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        service = Robolectric.buildService(ScreenFlashlightTileService.class).create().get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private int tileState() {
        return service.getQsTile().getState();
    }

    @Test
    public void tileWhileLightInFrontIsActiveAndClickClosesIt() {
        service.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tileState());

        // Closing the light is posted to the main looper, so the looper is drained before
        // isFinishing is checked.
        service.onClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void tileWhileLightPausedIsInactiveAndClickOpensIt() {
        // Pausing before onStartListening is what makes the tile read the light as not in front.
        controller.pause();
        service.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tileState());

        service.onClick();
        // The start is recorded on the application, not the activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
