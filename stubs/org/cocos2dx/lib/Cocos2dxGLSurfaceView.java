// Stand-in for the Cocos2d-x engine's GL view (the engine is not rebuilt here): no GL thread,
// queued events run later on the UI thread's queue.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static Cocos2dxGLSurfaceView mInstance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        mInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mInstance;
    }

    @Override
    public void queueEvent(Runnable event) {
        // Android's GLSurfaceView runs queued events on its render thread, not the main looper.
        new Handler(Looper.getMainLooper()).post(event);
    }
}
