/*
 * Defers each method marked PermissionRequire until its runtime permissions are granted. The
 * advice reads the annotation and passes the join point to handleSystemPermissin, which asks
 * AndPermission for the permissions on behalf of the activity on top of ActivityStack. The method
 * runs later, from the grant callback, so the advice returns at once, and the method's return
 * value never reaches the caller. On denial, the user is offered the app's settings screen or
 * shown a toast, and a rationale dialog can come before a renewed prompt.
 */
package com.syvazo.common.aspect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.syvazo.common.util.ActivityStack;
import com.syvazo.common.util.AppUtils;
import com.syvazo.common.util.Logger;
import com.syvazo.common.util.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class PermissionRequireAspect {
    private String TAG = getClass().getSimpleName();

    @Pointcut("execution(@com.syvazo.common.aspect.PermissionRequire * *(..))")
    public void methodAnnotated() {
    }


    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) {
        Logger.debug(TAG, "aroundJoinPoint: " + getClass().getSimpleName());

        PermissionRequire permissionRequire = AspectJUtil.getMethodAnnotation(joinPoint, PermissionRequire.class);
        // Without the annotation, the intercepted method is skipped and only a log line is
        // written.
        if (permissionRequire != null) {

            handleSystemPermissin(joinPoint, permissionRequire.systemPermission());


        } else {
            Logger.debug(TAG, "aroundJoinPoint: permissionRequire == null");
        }
    }


    public void handleSystemPermissin(ProceedingJoinPoint joinPoint, String[] systemPermissions) {
        Logger.debug(TAG, "handleSystemPermissin: ");
        // A null or empty array skips the request, so the method never runs. The annotation's
        // default is a one-element array and passes this check.
        if (systemPermissions != null && systemPermissions.length > 0) {
            // ActivityStack is queried again at each use, so each dialog binds to whichever
            // activity is current at that moment, not the one current at advice entry.
            AndPermission.with(ActivityStack.getInstance().currentActivity())
                    .runtime()
                    .permission(systemPermissions)
                    .onGranted(datas -> {
                        try {
                            // proceed runs here, after the grant. Any Throwable from the method is
                            // printed and dropped.
                            joinPoint.proceed();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    })
                    .onDenied(datas -> {
                        // Permanently denied permissions can no longer be requested from within
                        // the app, so the system app-details screen is offered instead. Other
                        // denials only get a toast.
                        if (AndPermission.hasAlwaysDeniedPermission(ActivityStack.getInstance().currentActivity(), datas)) {
                            new AlertDialog.Builder(ActivityStack.getInstance().currentActivity())
                                    .setTitle("Access failure")
                                    .setMessage("This function cannot be used without permission. Do you want to enter the application Settings for permission setting?")
                                    .setPositiveButton("OK", (di, index) -> {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A package URI with this app's name selects the app's own
                                        // entry in Settings.
                                        intent.setData(Uri.fromParts("package", AppUtils.getPackageName(ActivityStack.getInstance().currentActivity()), null));
                                        ActivityStack.getInstance().currentActivity().startActivity(intent);
                                    })
                                    .setNegativeButton("Cancel", null)
                                    .create()
                                    .show();
                        } else {
                            ToastUtil.showToast("Grant permission to the application for a better experience.");
                        }
                    })
                    .rationale(new Rationale<List<String>>() {
                        @Override
                        public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                            // Only the first permission in the list is named in the message.
                            new AlertDialog.Builder(context)
                                    .setTitle("Grant permissions")
                                    .setMessage("You need to grant permissions " + data.get(0))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Resumes the pending request. Cancel only dismisses
                                            // the dialog and never calls the executor.
                                            executor.execute();
                                        }
                                    })
                                    .setNegativeButton("Cancel", null)
                                    .create()
                                    .show();
                        }
                    })
                    .start();
        }
    }
}
