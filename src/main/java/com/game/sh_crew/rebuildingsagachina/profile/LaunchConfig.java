/*
 * Pairs a screen event mode with its Activity; both are set once through the public constructor
 * and only read back afterwards.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.app.Activity;

import com.game.sh_crew.rebuildingsagachina.model.ScreenEvent;

public class LaunchConfig {
    private ScreenEvent mode = ScreenEvent.RS_DEFAULT;
    private Activity activity = null;

    private LaunchConfig() {
    }

    public LaunchConfig(ScreenEvent mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    public ScreenEvent getMode() {
        return mode;
    }

    public Activity getActivity() {
        return activity;
    }
}
