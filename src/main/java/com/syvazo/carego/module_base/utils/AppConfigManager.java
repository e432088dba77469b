/*
 * One shared instance hands out folder paths. init keeps the application context, and each getter
 * works out its path again and calls mkdirs on every call, so nothing is cached.
 */
package com.syvazo.carego.module_base.utils;

import android.content.Context;

import com.syvazo.common.util.AppContextHolder;

import java.io.File;

/**
 * Folders for the app's files and images (made on demand), with trailing separators.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();
    private Context context;

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getFileDir() {
        return dir("files");
    }

    public String getImageDir() {
        return dir("images");
    }

    private String dir(String name) {
        // Before init has run, the context from AppContextHolder is used instead.
        Context c = context != null ? context : AppContextHolder.getContext();
        // getExternalFilesDir returns null when shared storage is unavailable, and the folder then
        // goes under internal storage.
        File base = c.getExternalFilesDir(null);
        File dir = new File(base != null ? base : c.getFilesDir(), name);
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly, as in getImageDir() +
        // "a.jpg".
        return dir.getAbsolutePath() + File.separator;
    }
}
