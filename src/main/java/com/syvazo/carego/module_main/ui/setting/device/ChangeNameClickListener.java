/*
 * Opens a ChangeDeviceNameDialog for the owning DeviceSettingFragment, with the click routed
 * through AspectJ. onClick builds a join point from the static part prepared at class load. It
 * then passes a closure over the listener, the view and that join point to SingleClickAspect's
 * around advice. onClick_aroundBody0 holds the actual click body.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChangeNameClickListener implements View.OnClickListener {
    /**
     * Static join-point descriptor for onClick. ajc$preClinit fills it once from the static
     * initializer, so it is set before any onClick call can use it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DeviceSettingFragment this$0;

    ChangeNameClickListener(DeviceSettingFragment this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DeviceSettingFragment.java", ChangeNameClickListener.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.device.ChangeNameClickListener", "android.view.View", "v", "", "void"), 200);
    }

    static final void onClick_aroundBody0(ChangeNameClickListener this$1, View v, JoinPoint joinPoint) {
        new ChangeDeviceNameDialog(this$1.this$0).show();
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
        aspectOf.aroundJoinPoint(new ChangeNameClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }
}
