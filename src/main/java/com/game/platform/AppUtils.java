/*
 * Reads the clipboard's current text through the game Activity, returning an empty string when it
 * holds none; initPlatform must have run first.
 */
package com.game.platform;

import android.content.Context;
import android.text.ClipboardManager;

public class AppUtils {

    public static String getClipText() {
        ClipboardManager cmb = (ClipboardManager) PlatformMzyw.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = cmb.getText();
        return text == null ? "" : text.toString();
    }

}
