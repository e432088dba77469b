package com.syvazo.carego.module_base.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.syvazo.carego.module_base.upload.FileUploader;
import com.syvazo.common.util.ActivityStack;
import com.syvazo.common.util.AppContextHolder;
import com.syvazo.common.util.EventBusUtils;

/**
 * Base of the app's Application: holds the instance and the context, sets up the upload manager,
 * keeps the activity stack, and posts AppStateEvent(background) when the app goes to or comes back
 * from the background.
 */
public class BaseModuleApplication extends Application {
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    /**
     * Name of the module or build variant; the package name unless a subclass says otherwise.
     */
    protected String getModuleName() {
        return getPackageName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.init(this);
        FileUploader.initUploadManager();
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        ActivityStack.getInstance().setBackgroundListener(background -> EventBusUtils.post(new AppStateEvent(background)));
    }

    /**
     * True in the process named after the package, the one the app's screens run in.
     */
    public boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
