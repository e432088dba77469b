/*
 * Opens the connected protector screen for the device that DeviceSettingFragment shows. onClick
 * wraps this listener, the view and a join point into ConnectedProtectorClickClosure and passes it
 * to SingleClickAspect. When the advice proceeds, onClick_aroundBody0 builds
 * ConnectedProtectorFragment from the fragment's deviceId and starts it.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Protector click. It opens ConnectedProtectorFragment for the same deviceId this screen loaded.
 */
class ConnectedProtectorClickListener implements View.OnClickListener {
    /**
     * Filled once by ajc$preClinit in the static initializer; makeJP reads it on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DeviceSettingFragment this$0;

    ConnectedProtectorClickListener(DeviceSettingFragment this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DeviceSettingFragment.java", ConnectedProtectorClickListener.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.device.ConnectedProtectorClickListener", "android.view.View", "v", "", "void"), 210);
    }

    /**
     * Runs inside SingleClickAspect's around advice. deviceId is non-empty here because listeners
     * are set only after loadDevice succeeds.
     */
    static final void onClick_aroundBody0(ConnectedProtectorClickListener this$1, View v, JoinPoint joinPoint) {
        // deviceId is read when the click runs, not when the listener is built, so it matches the
        // fragment's field at that moment.
        this$1.this$0.startFragment(ConnectedProtectorFragment.newInstance(this$1.this$0.deviceId));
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
        // The array order this, view, join point matches the casts in
        // ConnectedProtectorClickClosure.run.
        aspectOf.aroundJoinPoint(new ConnectedProtectorClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }
}
