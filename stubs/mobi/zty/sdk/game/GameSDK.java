// Stand-in for the login/payment SDK (sign-in and billing are not rebuilt here): a name dialog for
// login, payments always unpaid, exit straight to the callback, the role report only logged.
package mobi.zty.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameSDK {

    private static final String TAG = "GameSDK";
    private static final GameSDK instance = new GameSDK();
    private static final Map<String, Integer> userIds = new HashMap<String, Integer>();
    private static Activity activity;
    private static GameSDKLoginListener loginListener;

    public static GameSDK getInstance() {
        return instance;
    }

    public static void initSDK(Activity gameActivity, GameSDKLoginListener listener, boolean landscape) {
        activity = gameActivity;
        loginListener = listener;
    }

    public static void Login(Activity context) {
        final EditText name = new EditText(context);
        new AlertDialog.Builder(context).setTitle("Login").setView(name).setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    String username = name.getText().toString().trim();
                    if (username.isEmpty()) {
                        loginListener.onLoginCancelled();
                        return;
                    }
                    if (!userIds.containsKey(username)) {
                        userIds.put(username, userIds.size() + 1);
                    }
                    loginListener.onLoginSucess(username, userIds.get(username),
                            UUID.randomUUID().toString().replace("-", ""));
                })
                .setNegativeButton("Cancel", (dialog, which) -> loginListener.onLoginCancelled())
                .show();
    }

    public static void startPay(Activity context, String serverId, String serverName, String userName,
            String orderId, String extra, int amount, int rate, String productDesc,
            GameSDKPaymentListener listener) {
        listener.onPayCancelled();
    }

    public void afdf(Activity context, ExitCallback callback, Object callbackData) {
        callback.onExit(callbackData);
    }

    public void afdf2(String serverId, String serverName, String roleName, int roleLevel) {
        Log.i(TAG, "role report: serverId=" + serverId + " serverName=" + serverName
                + " roleName=" + roleName + " roleLevel=" + roleLevel);
    }

    public void makeToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
