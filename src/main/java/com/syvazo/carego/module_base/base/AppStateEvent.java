package com.syvazo.carego.module_base.base;

/**
 * Posted by the application when the app goes to the background (true) or comes back (false).
 */
public class AppStateEvent {
    private final boolean background;

    public AppStateEvent(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }
}
