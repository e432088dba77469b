/*
 * Opens the settings screen for the dashboard's focused device when the setting marker is clicked,
 * or refreshes the map markers when DeviceManager no longer knows that device. handleClick logs
 * the click and resets the detail view, then looks up the focused device's id to choose a branch.
 */
package com.syvazo.carego.module_main.ui;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_main.ui.setting.device.DeviceSettingFragment;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.util.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeviceSettingClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final DashBoardFragment dashBoardFragment;

    DeviceSettingClickListener(DashBoardFragment fragment) {
        this.dashBoardFragment = fragment;
    }

    @Override
    @SingleClick
    @Keep
    public void onClick(View view) {
        // The click body runs in handleClick, wrapped by SingleClickAspect.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundJoinPoint((new DeviceSettingClickClosure(args)).linkClosureAndJoinPoint(69648));
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("DashBoardFragment.java", DeviceSettingClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.DeviceSettingClickListener", "android.view.View", "v", "", "void"), 507);
    }

    static {
        initJoinPoints();
    }

    static final void handleClick(DeviceSettingClickListener listener, View view, JoinPoint joinPoint) {
        Logger.log(listener.dashBoardFragment.TAG, "on device setting marker click");
        // The reset also hides the detail sheet (scrollLayout), so it does not stay expanded
        // whichever branch follows.
        listener.dashBoardFragment.resetDetailView();
        // focusDevice must be set when this runs, since its id is read with no null check. When
        // getDeviceById returns null for that id, refreshMapMarkers is called instead and no
        // settings screen opens.
        if (DeviceManager.getInstance().getDeviceById(listener.dashBoardFragment.focusDevice.getDeviceId()) != null) {
            DeviceManager.getInstance().selectDevice(listener.dashBoardFragment.focusDevice.getDeviceId());
            // Request code 11 identifies this launch when a result comes back to the fragment, so
            // any result handling keyed on 11 has to change with it.
            listener.dashBoardFragment.startFragmentForResult(DeviceSettingFragment.newInstance(listener.dashBoardFragment.focusDevice.getDeviceId()), 11);
        } else {
            listener.dashBoardFragment.refreshMapMarkers();
        }
    }
}
