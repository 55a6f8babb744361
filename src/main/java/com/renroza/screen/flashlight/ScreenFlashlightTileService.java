package com.renroza.screen.flashlight;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

/**
 * Quick settings tile: active while the light is in front. A tap closes the light when it is on,
 * and opens it otherwise.
 */
public class ScreenFlashlightTileService extends TileService {

    @Override
    public void onTileAdded() {
        EventTracker.logQuickSettingsTileAdded(this);
    }

    @Override
    public void onTileRemoved() {
        EventTracker.logQuickSettingsTileRemoved(this);
    }

    @Override
    public void onStartListening() {
        Tile tile = getQsTile();
        // getQsTile can return null, so the state is set only while a tile is bound.
        if (tile != null) {
            tile.setState(MainActivity.Companion.getFlashlightOn() ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
            tile.updateTile();
        }
    }

    @Override
    public void onClick() {
        EventTracker.logQuickSettingsTileUsed(this);
        if (MainActivity.Companion.getFlashlightOn()) {
            // While the light is on, the tap is posted on the shared bus instead of starting the
            // activity again.
            BusProvider.getInstance().post(new FlashlightToggledEvent());
            return;
        }
        // Started from a service, so the intent needs a new task.
        startActivityAndCollapse(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
