package com.syvazo.common.util;

import android.content.Context;
import android.media.AudioManager;

public class AppEnvironment {
    /**
     * True while no activity of the app is started.
     */
    public static boolean isBackground() {
        return ActivityStack.getInstance().isBackground();
    }

    /**
     * True when the ringer is set to silent or vibrate.
     */
    public static boolean isQuietMode() {
        AudioManager am = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }
}
