/*
 * Stand-in for the cocos2d-x engine's GL view: a plain GLSurfaceView with no renderer, which
 * keeps the EGL config sizes it was asked for (red, green, blue, alpha, depth, stencil).
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public int[] eglConfig;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize,
            int depthSize, int stencilSize) {
        super.setEGLConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize);
        eglConfig = new int[] {redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize};
    }
}
