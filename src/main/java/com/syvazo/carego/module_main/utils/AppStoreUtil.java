package com.syvazo.carego.module_main.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the phone's app store.
 */
public class AppStoreUtil {
    private static final AppStoreUtil INSTANCE = new AppStoreUtil();

    public static AppStoreUtil getInstance() {
        return INSTANCE;
    }

    /** This app's page. */
    public void openStore(Context context) {
        openStoreForPackage(context, context.getPackageName());
    }

    /** False when no app on the phone can show the page. */
    public boolean openStoreForPackage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
