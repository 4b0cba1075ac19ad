// Stand-in for the Cocos2d-x engine's Lua bridge (the engine is not rebuilt here): there is no Lua
// state, so each call logs under one tag what Lua would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    public static final String TAG = "Cocos2dxLuaJavaBridge";

    /**
     * These always return 0 and run no Lua, unlike the engine's native methods.
     */
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "function " + luaFunctionId + " <- " + value);
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i(TAG, "global " + luaFunctionName + " <- " + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.i(TAG, "release " + luaFunctionId);
        return 0;
    }
}
