/*
 * Plays one session in the order a player meets it: launch, login, role report, payment, account
 * prompt and exit. It prints what it sees instead of asserting, so it never fails on the values.
 */
package com.game.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.evdalin.guaji_mir_qmgcq.mzyw.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as Android would, then does what the Lua scripts do; run it with the README's start
 * command to see what Lua receives.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformMzywExample {

    @Test
    public void play() {
        // setupActivity runs create and resume, so PlatformMzyw is set up before any call below.
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        System.out.println("started " + activity.getPackageName());

        PlatformMzyw.login(1);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(login).getView()).setText("bob");
        // OK is clicked with the name bob, and idling the main looper then runs the Lua replies
        // queued on the GL view.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PlatformMzyw.submitUserLoginInfo(1, "bob", 12, 3, "S3");

        // Nothing here marks the payment paid, so the toast printed is the cancel text.
        PlatformMzyw.pay(2, "order-1", 6, "60 gold", "bob", 3, "S3");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        PlatformMzyw.changeAccountTip();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // exitGame finishes the activity, so this prints true.
        PlatformMzyw.exitGame(3);
        System.out.println("finishing: " + activity.isFinishing());
    }
}
