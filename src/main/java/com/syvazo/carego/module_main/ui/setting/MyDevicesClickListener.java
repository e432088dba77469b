/*
 * Opens MyDevicesFragment from the devices row of UserSettingFragment. onClick creates a join
 * point and a MyDevicesClickClosure holding the listener, view and join point. It passes them to
 * SingleClickAspect, whose around advice decides whether handleDevicesClick runs.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_main.ui.setting.device.MyDevicesFragment;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * My-devices row click handler. It has no login or region checks.
 */
class MyDevicesClickListener implements View.OnClickListener {
    /**
     * The static block sets this. It must stay after this declaration, because the "= null"
     * initializer runs first in text order.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final UserSettingFragment fragment;

    MyDevicesClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        Object[] objs = {this, view, jp};
        // MyDevicesClickClosure unpacks index 0 as the listener, 1 as the view and 2 as the join
        // point.
        aspect.aroundJoinPoint(new MyDevicesClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", MyDevicesClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.MyDevicesClickListener", "android.view.View", "v", "", "void"), 242);
    }

    static final void handleDevicesClick(MyDevicesClickListener listener, View v, JoinPoint joinPoint) {
        // Always opens MyDevicesFragment once the aspect lets the click through.
        listener.fragment.startFragment(MyDevicesFragment.newInstance());
    }
}
