/*
 * Stand-in for the GameFeat SDK's controller (an ad offer wall service that can't be reached
 * here): it keeps whether it was activated and whether the wall was shown.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;

public class GameFeatAppController {

    public boolean activated;
    public boolean wallShown;

    public void activateGF(Activity activity, boolean a, boolean b, boolean c) {
        activated = true;
    }

    public void show(Activity activity) {
        wallShown = true;
    }
}
