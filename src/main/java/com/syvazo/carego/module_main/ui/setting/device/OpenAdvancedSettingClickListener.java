/*
 * Starts the advanced-settings flow for the fragment's device and is routed through
 * SingleClickAspect like the other setting listeners. The body first requires Bluetooth to be
 * enabled; if it is off, it asks the user to enable it and stops. With Bluetooth on, it shows a
 * loading state. It then sends the get-device-info packet at once if the device is already
 * connected. Otherwise it records pendingAction 1 and registers the fragment's connectCallback, so
 * onReady sends the packet once the connection is ready.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.view.View;

import androidx.annotation.Keep;

import com.clj.fastble.BleManager;
import com.syvazo.carego.module_device.bluetooth.BluetoothUtils;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.util.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenAdvancedSettingClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DeviceSettingFragment this$0;

    OpenAdvancedSettingClickListener(DeviceSettingFragment this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DeviceSettingFragment.java", OpenAdvancedSettingClickListener.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.device.OpenAdvancedSettingClickListener", "android.view.View", "v", "", "void"), 220);
    }

    static final void onClick_aroundBody0(OpenAdvancedSettingClickListener this$1, View v, JoinPoint joinPoint) {
        if (BleManager.getInstance().isBlueEnable()) {
            this$1.this$0.showLoading(false);
            // A false result defers the request. onReady sends it later, or onClosed hides the
            // loading, shows the retry tip and clears the pending action.
            if (!BleConnectManager.getInstance().checkAndConnect(this$1.this$0.deviceId)) {
                this$1.this$0.pendingAction = Integer.valueOf(1);
                BleConnectManager.getInstance().addConnectListener(this$1.this$0.connectCallback);
            } else {
                this$1.this$0.pendingAction = null;
                BleConnectManager.getInstance().addConnectListener(this$1.this$0.connectCallback);
                this$1.this$0.sendGetDeviceInfoAction();
            }
            return;
        }
        // No loading state has been shown on this path, so there is nothing to hide.
        BluetoothUtils.requestEnable(this$1.this$0.getActivity());
        Logger.warn(this$1.this$0.TAG, "Bluetooth was closed, try open bluetooth.");
    }

    static {
        ajc$preClinit();
    }

    @Override
    @SingleClick
    @Keep
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        Object[] objArr = new Object[]{this, v, makeJP};
        aspectOf.aroundJoinPoint(new OpenAdvancedSettingClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }
}
