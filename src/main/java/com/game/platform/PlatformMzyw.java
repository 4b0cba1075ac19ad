/*
 * Bridges Lua game scripts to a game SDK on Android. Lua calls a static method with a registered
 * function id, the request moves to the UI thread, stores that id in the shared _luaFunc slot and
 * calls the SDK, and the SDK's login or payment listener later answers through recallLua on the GL
 * thread. initPlatform must run first, because every UI-thread hop and dialog uses the stored
 * Activity. There is one handler slot, so a second request made before the first reply replaces
 * the earlier handler.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import mobi.zty.sdk.game.ExitCallback;
import mobi.zty.sdk.game.GameSDK;
import mobi.zty.sdk.game.GameSDKLoginListener;
import mobi.zty.sdk.game.GameSDKPaymentListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformMzyw {

    private static final String TAG = "JNI_GameSdk";

    /**
     * Set by initPlatform and null until then, so login, the dialogs and AppUtils.getClipText
     * throw a NullPointerException if they are called before it.
     */
    private static Activity _gameActivity = null;

    public static void setLuaFunc(int luaFunc) {
        Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunc);
        _luaFunc = luaFunc;
    }

    /**
     * Starts at 0 and is not cleared after recallLua releases the handler, so it keeps the old id
     * until the next request overwrites it.
     */
    private static int _luaFunc=0;

    /**
     * Calls the stored Lua handler once on the GL thread and then releases it, so each handler serves
     * one reply; register a new one with setLuaFunc before the next SDK request.
     */
    public static void recallLua(final String data){
        Log.e(TAG, "recallLua calling...luaFunc=" + _luaFunc + ";data=" + data);
        // Copied before queueing so the GL-thread task uses the handler current at this call, even
        // if another request calls setLuaFunc before the task runs.
        final int luaFunc = _luaFunc;
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc,data);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);//防止内存泄露
            }
        });
    }

    public static void javaCallLuaFunc(final String luaFunctionName, final String value){
        // Runs on the GL thread like recallLua but calls a global function by name, so there is no
        // handler to release; failures are logged on that thread, not thrown to the caller.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName=" + luaFunctionName+";value=" + value);
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName,value);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    public static void changeAccountTip(){
        AlertDialog.Builder ab=new AlertDialog.Builder(_gameActivity);
        ab.setMessage("请重新登录游戏！");
        ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                javaCallLuaFunc("switchAccount", "");
            }
        });
        // The dialog cannot be dismissed by back or an outside touch, so its only button, which
        // calls Lua's global switchAccount, is the one way out.
        ab.setCancelable(false);
        ab.show();
    }
    
    public static Activity getGameActivity(){
        return _gameActivity;
    }
    
    public static void initPlatform(Activity gameActivity){
    	_gameActivity=gameActivity;
        try {
            // The login listener is registered once here, so every later GameSDK.Login result
            // arrives through gameSDKLoginListener; an SDK exception is logged and swallowed,
            // leaving _gameActivity set.
            GameSDK.initSDK(_gameActivity,gameSDKLoginListener,false);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
    }
    
    public static void login(final int luaFunc){
        Log.e(TAG, "login calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "login run calling...");
                    // The handler is set on the UI thread just before the SDK call, so the login
                    // reply goes to this luaFunc unless a later request replaces it first.
                    setLuaFunc(luaFunc);
                    GameSDK.Login(_gameActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }
    
    public static void switchAccount(final int luaFunc){
        Log.e(TAG, "switchAccount calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "switchAccount run calling...");
                    // Only records the handler; no SDK call is made here, so it waits for whatever
                    // next calls recallLua. logout below does the same.
                    setLuaFunc(luaFunc);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }
    
    public static void logout(final int luaFunc){
        Log.e(TAG, "logout calling...luaFunc=" + luaFunc);
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "logout run calling...");
                    setLuaFunc(luaFunc);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }
    
    public static void pay(final int luaFunc,final String orderId ,final int cAmt,final String productDesc
    		, final String uname,final int serverIndex,final String serverName){
        Log.e(TAG, "pay calling...");
        Log.e(TAG, "luaFunc=" + luaFunc);
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "pay run calling...");
                    setLuaFunc(luaFunc);
                    // serverIndex is sent as its decimal string, so 3 becomes "3"; the reply
                    // reaches Lua only as "success" or "fail", without the amount.
                    GameSDK.startPay(_gameActivity, String.valueOf(serverIndex), serverName, uname, orderId,
                            null, cAmt, 10, productDesc, gameSDKPaymentListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }
    
    public static void exitGame(final int luaFunc){
        Log.e(TAG, "exitGame calling...");
        Log.e(TAG, "luaFunc=" + luaFunc);
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "exitGame run calling...");

    				// callbackData must be an Activity or the cast throws; _gameActivity is
    				// supplied as that data argument below.
    				ExitCallback exitCallback = new ExitCallback() {

    					@Override
    					public void onExit(Object callbackData) {
    						((Activity) callbackData).finish();
    					}
    				};

    				GameSDK.getInstance().afdf(_gameActivity,
    						exitCallback,_gameActivity);	
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }
    
    public static void submitUserLoginInfo(final int uid, final String uname,final int ulv,final int serverIndex,final String serverName){
        Log.e(TAG, "submitUserLoginInfo calling...");
        Log.e(TAG, "uid=" + uid+"uname="+uname+"ulv="+ulv+"serverIndex="+serverIndex+"serverName="+serverName);
        // Runs on the caller's thread, unlike the other SDK requests, and sends no reply to Lua.
        try {
            GameSDK.getInstance().afdf2(String.valueOf(serverIndex), serverName, uname, ulv);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }
    
    public static void onResume() {
    }
    
    public static void onPause() {
    }

    public static void onDestroy() {
    }

    private static GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {

        @Override
        public void onLoginSucess(String username, int userid, String sign) {
            // The reply is pipe-separated: userid 42, sign "ab" and username "bob" give
            // "success|42|ab|bob", while a cancel sends just "fail", so Lua can split on | and
            // check the first field.
            recallLua("success|"+userid+"|"+sign+"|"+username);
        }

        @Override
        public void onLoginCancelled() {

            recallLua("fail");
        }
    };

    private static GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {

        @Override
        public void onPayFinished(int amount) {
            // The amount fills %d in the toast, so 6 is shown as 6, and then Lua is told
            // "success"; a cancel shows its own toast and sends "fail".
            GameSDK.getInstance().makeToast(String.format("支付%d元成功", amount));
            recallLua("success");
        }

        @Override
        public void onPayCancelled() {
            GameSDK.getInstance().makeToast("支付取消");
            recallLua("fail");
        }
    };
    
}
