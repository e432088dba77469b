/*
 * Page asking the user to exempt the app from battery optimization. The button asks
 * BatteryOptimizeHelper to show the system request, and each onResume rechecks the state. The page
 * closes once no exemption is needed, including on its first resume if none was needed to begin
 * with.
 */
package com.syvazo.carego.module_base.permission;

import android.os.Bundle;
import android.view.View;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.utils.BatteryOptimizeHelper;
import com.syvazo.carego.module_base.utils.DeviceTypeUtils;
import com.syvazo.common.util.Logger;

public class IgnoreBatteryOptimizeDenyFragment extends BasePermissionFragment {

    public static IgnoreBatteryOptimizeDenyFragment newInstance() {
        IgnoreBatteryOptimizeDenyFragment fragment = new IgnoreBatteryOptimizeDenyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("permission_type", 4);
        // can_back false keeps back presses swallowed and the back button hidden, unless
        // DeviceTypeUtils asks for a close button.
        bundle.putBoolean("can_back", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);

        binding.container.setBackgroundResource(R.drawable.shape_warning_bg);

        if (DeviceTypeUtils.shouldShowCloseButton()) {
            binding.titleBar.setBackButtonRes(R.drawable.appbar_close);
            binding.titleBar.setBackButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.permission_ignore_battery_optimize_tittle;
    }

    @Override
    protected String getHintStr() {
        return Translator.translate(getString(R.string.permission_ignore_battery_optimize_hint));
    }

    @Override
    protected int getImageResId() {
        return R.drawable.img_battery_optimization;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the system dialog resumes the fragment, so this is where the outcome of
        // the request is seen.
        if (BatteryOptimizeHelper.getInstance().isNeedIgnoreBatteryOptimize(getContext())) {
            Logger.info(TAG, "未添加到忽略电池优化列表");
            return;
        }
        popFragment();
    }

    @Override
    protected void onOkClick() {
        Logger.info(TAG, "requestAddIgnoreBatteryOptimize");

        // A true return means the request was shown; the page then waits for onResume instead of
        // closing.
        if (BatteryOptimizeHelper.getInstance().requestIgnoreBatteryOptimize(getActivity())) {
            return;
        }
        Logger.error(TAG, "Can't open dialog to optimize battery, close fragment directly.");
        showTipFromResource(R.string.failed_try_again);
        // When the request cannot be shown, a failure tip appears and the page closes rather than
        // staying.
        popFragment();
    }
}
