package com.renroza.screen.flashlight;

import com.squareup.otto.Bus;

/**
 * Holds the one event bus of the app, shared by the activity and the quick settings tile.
 */
public final class BusProvider {

    /**
     * Posters and subscribers reach each other only through this single instance.
     */
    private static final Bus BUS = new Bus();

    private BusProvider() {}

    public static Bus getInstance() {
        return BUS;
    }
}
