// Stand-in for the login/payment SDK's payment listener (the SDK is not rebuilt here).
package mobi.zty.sdk.game;

public interface GameSDKPaymentListener {
    void onPayFinished(int amount);

    void onPayCancelled();
}
