// Stand-in for the login/payment SDK's login listener (the SDK is not rebuilt here).
package mobi.zty.sdk.game;

public interface GameSDKLoginListener {
    void onLoginSucess(String username, int userid, String sign);

    void onLoginCancelled();
}
