/*
 * Camera-denied page that sends the user to the app's system settings and closes itself once the
 * camera permission is held. It listens for AppStateEvent, and each return of the app to the
 * foreground rechecks the permission. Coming back from settings after granting camera access
 * therefore pops the page.
 */
package com.syvazo.carego.module_base.permission;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.base.AppStateEvent;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.utils.DeviceTypeUtils;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.Logger;
import com.syvazo.common.util.PermissionUtils;

import org.greenrobot.eventbus.Subscribe;

public class CameraDenyFragment extends BasePermissionFragment {

    public static CameraDenyFragment newInstance() {
        CameraDenyFragment fragment = new CameraDenyFragment();
        Bundle bundle = new Bundle();
        // Type 3 is not read by this class, whose getters are fixed; can_back true lets the user
        // leave with back.
        bundle.putInt("permission_type", 3);
        bundle.putBoolean("can_back", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBusUtils.register(this);

        binding.container.setBackgroundResource(R.drawable.shape_warning_bg);

        if (DeviceTypeUtils.shouldShowCloseButton()) {
            binding.titleBar.setBackButtonRes(R.drawable.appbar_close);
            binding.titleBar.setBackButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getTitleResId() {

        return R.string.permission_camera_title;
    }

    @Override
    protected String getHintStr() {
        return Translator.translate(getString(R.string.permission_camera_hint));
    }

    @Override
    protected int getImageResId() {
        return R.drawable.img_camera;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEvent(AppStateEvent event) {
        Logger.info(TAG, "On app state change, is background: " + event.isBackground());
        // Background transitions are ignored; only a return to the foreground triggers the check.
        if (!event.isBackground()) {
            checkCameraPermission();
        }
    }

    @Override
    protected void onOkClick() {
        openAppSettings();
    }

    private void checkCameraPermission() {
        Logger.info(TAG, "checkCameraPermission");

        // Without the permission, the page stays open.
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.CAMERA)) {
            popFragment();
        }
    }
}
