package com.syvazo.carego.module_main.component;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.component.main.IMainProvider;
import com.syvazo.carego.module_main.ui.DashBoardFragment;
import com.syvazo.carego.module_main.ui.TutorialFragment;
import com.syvazo.carego.module_main.ui.setting.device.AddProtecterTipFragment;
import com.syvazo.carego.module_main.ui.setting.device.upgrade.DeviceUpgradeFragment;
import com.syvazo.common.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * The main module's pages for other modules: the dashboard, the tutorial a new device leads to
 * (mode 1 ends at the protector tip), the protector tip itself, and the firmware upgrade of
 * newly added devices.
 */
@Route(path = "/main/provider")
public class MainProviderImpl implements IMainProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public MyBaseFragment createHomeFragment() {
        return DashBoardFragment.newInstance(false);
    }

    @Override
    public MyBaseFragment createFragmentByTag(String deviceId) {
        return AddProtecterTipFragment.newInstance(deviceId);
    }

    @Override
    public MyBaseFragment createTabFragment(int mode, String deviceId, Class entranceClass) {
        return TutorialFragment.newInstance(mode, deviceId, entranceClass);
    }

    @Override
    public MyBaseFragment createTabFragmentWithArgs(int mode, List<String> deviceIds, String deviceModel, Class entranceClass) {
        return DeviceUpgradeFragment.newInstance(mode, new ArrayList<>(deviceIds), deviceModel, entranceClass);
    }

    /**
     * True while the dashboard shows its app-upgrade prompt; firmware prompts wait for it.
     */
    @Override
    public boolean isHomeVisible() {
        Fragment home = ActivityStack.getInstance().getFragment(DashBoardFragment.class);
        return home != null && ((DashBoardFragment) home).isAppUpgradeShowing();
    }
}
