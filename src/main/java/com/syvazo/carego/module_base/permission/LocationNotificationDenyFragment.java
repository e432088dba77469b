/*
 * Concrete location or notification page. With type 1, the button enables location services or
 * requests location permission, and the page closes once permission is granted; with type 0, it
 * opens notification settings. A location refusal marked as permanent sends the user to the app's
 * settings instead.
 */
package com.syvazo.carego.module_base.permission;

import android.os.Bundle;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.utils.LocationHelper;
import com.syvazo.common.util.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class LocationNotificationDenyFragment extends BaseLocationNotificationFragment {

    public static LocationNotificationDenyFragment newInstance(int permissionType) {
        LocationNotificationDenyFragment fragment = new LocationNotificationDenyFragment();
        Bundle bundle = new Bundle();
        // No can_back is stored, so canBack is false and back presses are swallowed; for type 1
        // the close button comes from the base class.
        bundle.putInt("permission_type", permissionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);

        binding.container.setBackgroundResource(R.drawable.shape_warning_bg);
        hideLoading();

    }

    @Override
    protected void onGranted(List<String> permissions) {
        popFragment();
    }

    @Override
    protected void onDenied(List<String> permissions) {
        // A plain refusal leaves the page open so the user can tap again; only a permanent one
        // opens settings.
        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
            Logger.error(TAG, "Always denied location permission");
            openAppSettings();
        }

    }

    @Override
    protected int getOkButtonResId() {
        int okButtonResId = 0;
        if (1 == permissionType) {
            okButtonResId = R.string.permission_go_setting;
        } else {
            okButtonResId = super.getOkButtonResId();
        }

        return okButtonResId;
    }

    @Override
    protected void onOkClick() {
        Logger.info(TAG, "onOkClick, type: " + permissionType);
        if (1 == permissionType) {
            // The runtime request is made only when GPS or network location is on; otherwise the
            // GPS settings open first, and a later tap asks for permission.
            if (LocationHelper.getInstance().isGpsOrNetworkEnabled(getContext())) {
                requestLocatePermission();
            } else {
                LocationHelper.getInstance().openGpsSettings(getContext());
            }
        } else if (0 == permissionType) {
            openNotificationSettings();
        } else {
            Logger.error(TAG, "Not handle the click of button.");
        }
    }

}
