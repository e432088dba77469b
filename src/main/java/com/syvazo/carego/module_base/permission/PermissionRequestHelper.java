/*
 * Runs one AndPermission runtime request for a fragment. The caller's listener hears only the
 * granted outcome, while a denial shows the failed_try_again tip on that fragment instead.
 */
package com.syvazo.carego.module_base.permission;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PermissionRequestHelper {
    /**
     * No denial callback reaches the caller, so code placed in listener simply never runs when the
     * user refuses.
     */
    public static void requestPermissions(final MyBaseFragment baseFragment, String[] permissions, Action<List<String>> listener) {
        AndPermission.with(baseFragment)
                .runtime()
                .permission(permissions)
                .onDenied(failedPermissions -> {
                    // 拒绝权限后提示
                    showRetryPrompt(baseFragment, failedPermissions);
                })
                .onGranted(listener)
                .start();
    }

    private static void showRetryPrompt(MyBaseFragment baseFragment, List<String> failedPermissions) {
        baseFragment.showTipFromResource(R.string.failed_try_again);
    }
}
