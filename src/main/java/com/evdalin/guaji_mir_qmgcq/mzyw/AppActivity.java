/*
 * Starts the game: onCreate makes a new Cocos2dxGLSurfaceView the content, then hands this
 * activity to PlatformMzyw, which keeps it. Resume, pause and destroy are each forwarded to
 * PlatformMzyw.
 */
package com.evdalin.guaji_mir_qmgcq.mzyw;

import android.app.Activity;
import android.os.Bundle;

import com.game.platform.PlatformMzyw;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's launcher: the engine's GL view as content, then the platform bridge.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new Cocos2dxGLSurfaceView(this));
        PlatformMzyw.initPlatform(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformMzyw.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformMzyw.onPause();
    }

    @Override
    protected void onDestroy() {
        // PlatformMzyw is told before super.onDestroy, the reverse of the order used for resume
        // and pause.
        PlatformMzyw.onDestroy();
        super.onDestroy();
    }
}
