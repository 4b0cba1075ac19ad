/*
 * Checks what PlatformMzyw sends to Lua under Robolectric: each test starts the activity, makes
 * the calls Lua would make, then reads the Cocos2dxLuaJavaBridge lines from the log. Login replies
 * come from answering GameSDK's name dialog, and a payment succeeds only under the PaidGameSDK
 * shadow. What goes through the GL view's queueEvent waits on the main looper, so a test idles
 * that looper before the queued Lua calls appear. Checking the log before idling tells queued
 * calls from direct ones.
 */
package com.game.platform;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evdalin.guaji_mir_qmgcq.mzyw.AppActivity;

import mobi.zty.sdk.game.GameSDK;
import mobi.zty.sdk.game.GameSDKPaymentListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformMzywTest {

    private AppActivity activity;

    @Before
    public void start() {
        // A fresh activity per test re-runs onCreate, so PlatformMzyw holds this test's activity
        // and the newest GL view.
        activity = Robolectric.setupActivity(AppActivity.class);
    }

    /** What Lua received, a line a call. */
    private static String lua() {
        StringBuilder calls = new StringBuilder();
        // Only this test's lines are read, since Robolectric clears ShadowLog between tests.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
            calls.append(item.msg).append('\n');
        }
        return calls.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the newest dialog is filled in, so earlier dialogs stay unanswered; the idle then runs
     * the queued Lua calls.
     */
    private static void answerLogin(String name, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void startShowsTheGlViewAndKeepsTheActivity() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
        assertSame(activity, PlatformMzyw.getGameActivity());
    }

    @Test
    public void loginAnswersOnceThenReleasesTheFunction() {
        PlatformMzyw.login(7);
        answerLogin("bob", BUTTON_POSITIVE);
        // The reply joins success, the user id, the sign and the name with |, and the release
        // follows at once, so the function is answered only once.
        assertTrue(lua(), lua().matches("function 7 <- success\\|\\d+\\|\\w+\\|bob\nrelease 7\n"));
    }

    @Test
    public void loginCancelOrEmptyNameFails() {
        PlatformMzyw.login(1);
        answerLogin("bob", BUTTON_NEGATIVE);
        PlatformMzyw.login(2);
        answerLogin("", BUTTON_POSITIVE);
        // Cancel and an empty name give the same bare fail, each followed by its release.
        assertEquals("function 1 <- fail\nrelease 1\nfunction 2 <- fail\nrelease 2\n", lua());
    }

    @Test
    public void switchAccountOrLogoutTakesTheNextReply() {
        PlatformMzyw.login(1);
        // switchAccount while login 1 waits takes over the reply: only 2 is answered and released,
        // and 1 never hears back. logout 3 does the same below.
        PlatformMzyw.switchAccount(2);
        answerLogin("", BUTTON_NEGATIVE);
        PlatformMzyw.login(1);
        PlatformMzyw.logout(3);
        answerLogin("", BUTTON_NEGATIVE);
        assertEquals("function 2 <- fail\nrelease 2\nfunction 3 <- fail\nrelease 3\n", lua());
    }

    @Test
    public void accountTipCannotBeCancelledAndItsButtonCallsSwitchAccount() {
        PlatformMzyw.changeAccountTip();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请重新登录游戏！", shadowOf(dialog).getMessage().toString());
        // Not cancelable, so back or a tap outside cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("确定", dialog.getButton(BUTTON_POSITIVE).getText().toString());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idle();
        // The global gets an empty value, so the line ends with the arrow and a space.
        assertEquals("global switchAccount <- \n", lua());
    }

    @Test
    public void luaGlobalCallIsQueuedOnTheGlView() {
        PlatformMzyw.javaCallLuaFunc("onBack", "1");
        // Nothing reaches Lua yet, because the GL view posts queued events to the main looper.
        assertEquals("", lua());
        idle();
        assertEquals("global onBack <- 1\n", lua());
    }

    @Test
    public void unpaidFailsOnTheGlView() {
        PlatformMzyw.pay(4, "o1", 6, "gold", "bob", 3, "S3");
        // The toast shows at once, while the fail for function 4 waits in the queue until idle.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals("", lua());
        idle();
        assertEquals("function 4 <- fail\nrelease 4\n", lua());
    }

    /** Test code alone makes a payment paid. */
    @Implements(GameSDK.class)
    public static class PaidGameSDK {
        static String request;

        @Implementation
        protected static void startPay(Activity context, String serverId, String serverName, String userName,
                String orderId, String extra, int amount, int rate, String productDesc,
                GameSDKPaymentListener listener) {
            // extra is joined as text, so a null extra shows as null in the expected line.
            request = serverId + " " + serverName + " " + userName + " " + orderId + " " + extra + " " + rate
                    + " " + productDesc;
            // Reporting the amount as paid is what makes PlatformMzyw treat the order as
            // succeeded.
            listener.onPayFinished(amount);
        }
    }

    /**
     * The shadow applies only because instrumentedPackages makes Robolectric instrument
     * mobi.zty.sdk.game.
     */
    @Test
    @Config(shadows = PaidGameSDK.class, instrumentedPackages = "mobi.zty.sdk.game")
    public void paidSucceedsWithTheServerIndexAsTextAndTheAmountUnchanged() {
        PlatformMzyw.pay(5, "o2", 6, "gold", "bob", 3, "S3");
        // pay(5, o2, 6, gold, bob, 3, S3) reaches startPay as server 3 in text, name S3, user bob,
        // order o2, a null extra, rate 10 and description gold.
        assertEquals("3 S3 bob o2 null 10 gold", PaidGameSDK.request);
        // The toast shows 6, so the amount came back unchanged.
        assertEquals("支付6元成功", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("function 5 <- success\nrelease 5\n", lua());
    }

    @Test
    public void exitFinishesTheActivity() {
        PlatformMzyw.exitGame(6);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleReportRunsOnTheCallersThread() throws InterruptedException {
        Thread caller = new Thread(() -> PlatformMzyw.submitUserLoginInfo(1, "bob", 12, 3, "S3"));
        caller.start();
        // The line is read after join without idling, so the report ran on the caller's thread and
        // was not posted to the looper.
        caller.join();
        assertEquals("role report: serverId=3 serverName=S3 roleName=bob roleLevel=12",
                ShadowLog.getLogsForTag("GameSDK").get(0).msg);
    }

    @Test
    public void clipTextReadsTheClipboardOrEmpty() {
        // With no clip set, the result is an empty string.
        assertEquals("", AppUtils.getClipText());
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "abc"));
        assertEquals("abc", AppUtils.getClipText());
    }
}
