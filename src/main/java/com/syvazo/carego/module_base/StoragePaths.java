/*
 * Gives the path of the log folder: the app's external "logs" folder, or an internal "logs" folder
 * when the external one is unavailable, always ending in a separator.
 */
package com.syvazo.carego.module_base;

import android.content.Context;

import com.syvazo.common.util.AppContextHolder;

import java.io.File;

public class StoragePaths {
    /**
     * The app's "logs" folder, with a trailing separator.
     */
    public static String getLogDir() {
        Context context = AppContextHolder.getContext();
        File dir = context.getExternalFilesDir("logs");
        return (dir != null ? dir : new File(context.getFilesDir(), "logs")).getAbsolutePath() + File.separator;
    }
}
