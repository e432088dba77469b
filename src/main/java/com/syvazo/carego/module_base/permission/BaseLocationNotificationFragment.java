/*
 * Shared page for the location and notification prompts, selected by permissionType. 1 means
 * location, 0 means notification, and any other value falls back to the getDefault hooks, which
 * give 0 or an empty string. Subclasses choose the button action: requestLocatePermission for the
 * runtime location request, whose results reach onGranted and onDenied, or
 * openNotificationSettings for the system notification page. Bundle.getInt returns 0 for a missing
 * key, so a fragment started without permission_type shows the notification variant.
 */
package com.syvazo.carego.module_base.permission;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.event.LocationPermissionGrantedEvent;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.utils.DeviceTypeUtils;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public abstract class BaseLocationNotificationFragment extends BasePermissionFragment {

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        // super.initBinding reads the arguments first, so permissionType is set before this check;
        // the location page always gets a close button, even when can_back is false.
        super.initBinding(savedInstanceState);
        if (DeviceTypeUtils.shouldShowCloseButton() || 1 == permissionType) {
            binding.titleBar.setBackButtonRes(R.drawable.appbar_close);
            binding.titleBar.setBackButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after a successful runtime location request, with the granted permission names.
     */
    protected abstract void onGranted(List<String> permissions);

    /**
     * Called when AndPermission reports the location request as denied, with the permission list
     * it gives.
     */
    protected abstract void onDenied(List<String> permissions);

    @Override
    protected int getTitleResId() {
        Logger.info(TAG, "getTitleResId, type: " + permissionType);
        if (1 == permissionType) {
            return R.string.permission_location_title;
        } else if (0 == permissionType) {
            return R.string.permission_notification_title;
        } else {
            Logger.error(TAG, "Not set resource ID for page title.");
            // Reached for types such as 3 or 4; getDefaultTitleResId gives 0 unless overridden.
            return getDefaultTitleResId();
        }
    }

    @Override
    protected String getHintStr() {
        int hintStrId = 0;

        StringBuilder stringBuilder = new StringBuilder();
        Logger.info(TAG, "getLocalHintStr, type: " + permissionType);
        if (1 == permissionType) {
            hintStrId = R.string.permission_location_hint;
        } else if (0 == permissionType) {
            hintStrId = R.string.permission_notification_hint;
        } else {
            Logger.error(TAG, "Not set local string for Hint.");
            return getDefaultHintStr();
        }
        // The hint resource is run through Translator.translate before display.
        return stringBuilder.append(Translator.translate(getString(hintStrId))).toString();
    }

    @Override
    protected int getImageResId() {
        Logger.info(TAG, "getImageResId, type: " + permissionType);
        if (1 == permissionType) {
            return R.drawable.img_authority_gps;
        } else if (0 == permissionType) {
            return R.drawable.img_authority_notification;
        } else {
            Logger.error(TAG, "Not set resource ID for Image.");
            return getDefaultImageResId();
        }
    }

    protected void requestLocatePermission() {
        Logger.info(TAG, "requestLocatePermission");

        // Asks for fine, coarse and extra-command location access in one runtime request. A grant
        // posts LocationPermissionGrantedEvent before onGranted runs, so other listeners are told
        // even if onGranted pops this page.
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Logger.info(TAG, "Granted permission success.");
                        EventBusUtils.post(new LocationPermissionGrantedEvent());

                        onGranted(permissions);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Logger.error(TAG, "Granted permission failed.");
                        onDenied(permissions);
                    }
                })
                .start();
    }

    /**
     * 打开通知栏设置
     */
    protected void openNotificationSettings() {
        Logger.info(TAG, "openSystemNotificationSetting");

        try {
            Intent intent = new Intent();
            //8.0
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                //5.0
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
            }
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "openSystemNotificationSetting error!");
            e.printStackTrace();
        }
    }

    /**
     * Fallback hooks for unknown types; override them to give such a page its own title, hint and
     * image.
     */
    protected int getDefaultTitleResId() {
        return 0;
    }

    protected String getDefaultHintStr() {
        return "";
    }

    protected int getDefaultImageResId() {
        return 0;
    }

}
