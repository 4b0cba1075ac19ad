// Stand-in for the login/payment SDK's exit callback (the SDK is not rebuilt here).
package mobi.zty.sdk.game;

public interface ExitCallback {
    void onExit(Object callbackData);
}
