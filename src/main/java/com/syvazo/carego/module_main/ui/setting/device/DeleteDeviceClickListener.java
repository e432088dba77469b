/*
 * Handles the device delete button of DeviceSettingFragment. The click passes through
 * SingleClickAspect by way of DeleteDeviceClickClosure. The body shows the fragment's delete
 * confirmation while Bluetooth is on. Otherwise it asks the activity to enable Bluetooth and logs
 * a warning. Nothing is stored between clicks.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.view.View;

import androidx.annotation.Keep;

import com.clj.fastble.BleManager;
import com.syvazo.carego.module_device.bluetooth.BluetoothUtils;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.util.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Delete click. Deletion always goes through the confirm dialog first.
 */
class DeleteDeviceClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DeviceSettingFragment this$0;

    DeleteDeviceClickListener(DeviceSettingFragment this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DeviceSettingFragment.java", DeleteDeviceClickListener.class);
        // Static part for onClick, built once when the class loads and shared by every click's
        // join point.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.device.DeleteDeviceClickListener", "android.view.View", "v", "", "void"), 250);
    }

    static final void onClick_aroundBody0(DeleteDeviceClickListener this$1, View v, JoinPoint joinPoint) {
        // When this check fails, no dialog is shown. The user is asked to enable Bluetooth and has
        // to tap delete again.
        if (BleManager.getInstance().isBlueEnable()) {
            this$1.this$0.showConfirmDeleteDialog();
            // Returning here keeps the enable request and the warning on the Bluetooth-off path
            // only.
            return;
        }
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
        // Passes the click through SingleClickAspect.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        Object[] objArr = new Object[]{this, v, makeJP};
        // The state array order this, view, join point must match what
        // DeleteDeviceClickClosure.run casts.
        aspectOf.aroundJoinPoint(new DeleteDeviceClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }
}
