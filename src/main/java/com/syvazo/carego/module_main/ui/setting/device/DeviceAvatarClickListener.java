/*
 * Handles clicks on the avatar area of DeviceSettingFragment and is routed through
 * SingleClickAspect like the other setting listeners. onClick wraps the call in a join point and a
 * closure. The body then prepares the fragment's camera module and shows the take-photo /
 * import-photo choice dialog.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeviceAvatarClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DeviceSettingFragment this$0;

    DeviceAvatarClickListener(DeviceSettingFragment this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DeviceSettingFragment.java", DeviceAvatarClickListener.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.device.DeviceAvatarClickListener", "android.view.View", "v", "", "void"), 190);
    }

    static final void onClick_aroundBody0(DeviceAvatarClickListener this$1, View v, JoinPoint joinPoint) {
        // This must run before the dialog is shown. Both menu paths only act when cameraModule is
        // non-null, so without it neither the camera nor the gallery item would do anything.
        this$1.this$0.initCameraModule();
        this$1.this$0.showChangeIconDialog();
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
        aspectOf.aroundJoinPoint(new DeviceAvatarClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }
}
