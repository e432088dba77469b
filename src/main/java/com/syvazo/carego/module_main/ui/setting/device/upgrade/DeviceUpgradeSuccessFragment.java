/*
 * Confirms that one device has finished upgrading and puts its name into the hint text. The OK
 * button sends RESULT_OK back to the fragment that started this page. When the arguments say no
 * other device is waiting, it first posts OTAFinishEvent with the connect-count map. It then
 * leaves according to the type: 0 pops, 1 opens a tab fragment for the device, and 2 returns to
 * the entrance class. Otherwise it just pops, so the upgrade page can move on to the next device.
 */
package com.syvazo.carego.module_main.ui.setting.device.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.component.main.IMainProvider;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_device.ota.OTAFinishEvent;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentDeviceUpgradeSuccessBinding;
import com.syvazo.common.component.ComponentRouter;
import com.syvazo.common.util.EventBusUtils;

import java.util.HashMap;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class DeviceUpgradeSuccessFragment extends BaseTitleFragment<MainFragmentDeviceUpgradeSuccessBinding> {
    private int upgradeType = 0;

    /**
     * The value passed as deviceVersion is stored under "deviceName", and initData puts it into
     * the hint. The map and the entrance class are stored as Serializable values.
     */
    public static DeviceUpgradeSuccessFragment newInstance(String deviceId, String deviceVersion,
                                                           boolean hasNextDeviceWaitingUpgrade,
                                                           HashMap<String, Integer> connectCountMap,
                                                           int type,
                                                           Class entranceClass) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceVersion);
        bundle.putBoolean("hasOtherOtaDevice", hasNextDeviceWaitingUpgrade);
        bundle.putSerializable("deviceConnectCountMap", connectCountMap);
        bundle.putInt("type", type);
        bundle.putSerializable("entranceFragment", entranceClass);
        DeviceUpgradeSuccessFragment fragment = new DeviceUpgradeSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onTitleLeftClicked(View v) {
        // Sent before any routing, so a fragment that started this page for a result learns that
        // OK was pressed.
        dispatchResult(Activity.RESULT_OK, null);

        // A value of false means this was the last device in the upgrade list.
        if (!getArguments().getBoolean("hasOtherOtaDevice")) {
            EventBusUtils.post(new OTAFinishEvent(
                    (HashMap<String, Integer>) getArguments().getSerializable("deviceConnectCountMap")));

            IMainProvider main = (IMainProvider) ComponentRouter.getInstance()
                    .findService("/main/provider");

            if (upgradeType == 0) {
                popFragment();
            } else if (upgradeType == 1) {
                startChildFragment(main.createTabFragment(1,
                        getArguments().getString("deviceId"),
                        (Class) getArguments().getSerializable("entranceFragment")));
            } else if (upgradeType == 2) {
                startWithPopTo(main.createFragmentByTag(
                        getArguments().getString("deviceId")),
                        (Class) getArguments().getSerializable("entranceFragment"), false);
            }
        } else {
            popFragment();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_device_upgrade_success;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        // Swipe-back, the back button and the back key are all disabled, so btnOk is the only way
        // to leave.
        setSwipeBackEnable(false);
        upgradeType = getArguments().getInt("type");
        binding.titleBar.setBackButtonVisibility(View.INVISIBLE);
        binding.rootLayout.setBackgroundResource(R.drawable.main_shape_upgrade_success_bg);
        binding.titleBar.setAllLocalTitle(R.string.main_setting_device_upgrade_success_title);
        binding.scrollView.setNestedScrollingEnabled(false);
        contentBinding.btnOk.setOnClickListener(
                (view) -> onTitleLeftClicked(view)
        );
    }

    @Override
    protected void initData() {
        super.initData();
        // The "#devicename" placeholder is replaced with the stored name, or with a single space
        // when no name was given.
        String deviceId = getArguments().getString("deviceName");
        contentBinding.tvHint.setText(Translator.translate(getString(
                R.string.main_setting_device_upgrade_success_hint))
                .replace("#devicename", deviceId == null ? " " : deviceId));
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public boolean onBackPressedSupport() {
        return true;
    }
}
