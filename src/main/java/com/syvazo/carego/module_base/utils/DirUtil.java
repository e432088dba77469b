/*
 * Resolves where image caches live. On Android 10 (API 29, Q) and later they go under the app
 * cache directory set by init, and on earlier versions under a fixed folder on shared external
 * storage. getInstance uses double-checked locking on a volatile field so threads share one
 * instance. On API 29 and later, init must be called before getImageCachesDir or that method
 * throws.
 */
package com.syvazo.carego.module_base.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.syvazo.common.util.Logger;

public class DirUtil {
    private final String TAG = getClass().getSimpleName();

    /**
     * Evaluated once when the class loads, so the fixed paths below do not change after that.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();
    private static final String imageCachesDir = externalStorageDir + "/com.syvazo.carego.module_base/img_caches/";
    private static final String filesDir = externalStorageDir + "/com.syvazo.carego.module_base/files/";
    private static final String logsDir = externalStorageDir + "/com.syvazo.carego.module_base/logs/";

    private String cacheDir;

    private static volatile DirUtil instance;

    private DirUtil(){}

    public static DirUtil getInstance() {
        if (instance == null) {
            synchronized (DirUtil.class) {
                if (instance == null) {
                    instance = new DirUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the external cache directory and falls back to internal cache when getExternalCacheDir
     * returns null, for example when external storage is unavailable.
     */
    public void init(Context appContext) {
        Logger.info(TAG, "init of DirUtil");
        if (appContext == null) throw new NullPointerException("appContext can not be null");

        // 影像紀錄的臨時存放處在 cacheDir
        cacheDir = appContext.getExternalCacheDir() != null
                ? appContext.getExternalCacheDir().getAbsolutePath()
                : appContext.getCacheDir().getAbsolutePath();
    }

    /**
     * Example: with cacheDir "/x/cache" on API 30 the result is "/x/cache/img_caches/". Both
     * branches return a path ending in a slash.
     */
    public String getImageCachesDir() {
        if (isScopedStorage()) {
            if (cacheDir == null) throw new NullPointerException("DirUtil need init before use");
            return cacheDir + "/img_caches/";
        } else {
            return imageCachesDir;
        }
    }

    public boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
