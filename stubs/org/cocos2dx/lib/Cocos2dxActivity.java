/*
 * Stand-in for the cocos2d-x engine's activity. The engine (and the game's scenes in the native
 * library) is not in this repository; this only puts the view from onCreateView() up as the
 * content, so that the layers the game adds with addContentView stack over it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here the GL view itself is the content. cocos2d-x instead puts it in a FrameLayout it
        // creates and gives it a renderer.
        setContentView(onCreateView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();
}
