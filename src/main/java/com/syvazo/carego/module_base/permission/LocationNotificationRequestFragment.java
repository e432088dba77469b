/*
 * Shows a page that asks for either the location permission or notification access, depending on
 * the int type handed to newInstance. The inherited permissionType picks the action when the OK
 * button is clicked. A grant pops the page. A denial either opens the app's settings, when the
 * user chose never to be asked again, or pushes LocationNotificationDenyFragment with the same
 * type as a child.
 */
package com.syvazo.carego.module_base.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syvazo.common.util.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class LocationNotificationRequestFragment extends BaseLocationNotificationFragment {

    /**
     * The type travels in the arguments under "permission_type". Per onOkClick, 1 means location
     * and 0 means notifications, and any other value only logs when OK is clicked.
     */
    public static LocationNotificationRequestFragment newInstance(int permissionType) {
        LocationNotificationRequestFragment fragment = new LocationNotificationRequestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("permission_type", permissionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onGranted(List<String> permissions) {
        // 授予权限，关闭页面
        popFragment();
    }

    @Override
    protected void onDenied(List<String> permissions) {
        //不再询问，则通过设置开启权限
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            Logger.error(TAG, "Always denied location permission");
            openAppSettings();
        }
        //跳转到通知权限为必要的fragment
        else {
            Logger.error(TAG, "Denied location permission by user");
            // The deny page gets the same permissionType and is started as a child of this
            // fragment rather than replacing it.
            startChildFragment(LocationNotificationDenyFragment.newInstance(permissionType));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This only delegates, so the view and layout come entirely from the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Type 1 requests the location permissions and type 0 opens notification settings. Any other type is only
     * logged.
     */
    @Override
    protected void onOkClick() {
        Logger.info(TAG,"onOkClick, type: " + permissionType);
        if(1 == permissionType){
            requestLocatePermission();
        }else if(permissionType == 0){
            openNotificationSettings();
        }else {
            Logger.error(TAG, "Not handle the click of button.");
        }
    }
}
