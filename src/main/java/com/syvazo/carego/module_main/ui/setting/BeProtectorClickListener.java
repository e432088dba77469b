/*
 * Opens BeProtectorFragment from UserSettingFragment. onClick turns each tap into a join point and
 * a BeProtectorClickClosure holding the listener, view and join point. It passes them to
 * SingleClickAspect, whose around advice decides whether handleProtectorClick runs.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_main.ui.setting.user.BeProtectorFragment;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Add-protector row click handler. It has no login or region checks.
 */
class BeProtectorClickListener implements View.OnClickListener {
    /**
     * The static block assigns this once the class loads. Keep that block after this line, or the
     * "= null" initializer, which runs in text order, would clear it again.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final UserSettingFragment fragment;

    /**
     * The fragment is stored so the static handler can reach startFragment through the listener.
     */
    BeProtectorClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // This must keep the order listener, view, join point that BeProtectorClickClosure
        // unpacks.
        Object[] objs = {this, view, jp};
        aspect.aroundJoinPoint(new BeProtectorClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", BeProtectorClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.BeProtectorClickListener", "android.view.View", "v", "", "void"), 234);
    }

    static final void handleProtectorClick(BeProtectorClickListener listener, View v, JoinPoint joinPoint) {
        // Always opens BeProtectorFragment once the aspect lets the click through.
        listener.fragment.startFragment(BeProtectorFragment.newInstance());
    }
}
