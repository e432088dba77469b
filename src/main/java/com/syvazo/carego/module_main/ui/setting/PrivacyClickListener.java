/*
 * Handles a click on a settings row by building a join point for onClick and handing a
 * PrivacyClickClosure to SingleClickAspect's around advice. If the advice proceeds, the closure
 * calls handlePasswordClick, which shows the login provider's base dialog over the owning
 * fragment. The static part in ajc$tjp_0 is built once in the static initializer, before any
 * onClick reads it through makeJP.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler bound to the privacy row, which is visible only in the domestic region. It is
 * routed through SingleClickAspect.
 */
class PrivacyClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The fragment that owns the row; handlePasswordClick reads its availability check and
     * loginProvider through this field.
     */
    final UserSettingFragment fragment;

    PrivacyClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // The order listener, view, join point must match the casts PrivacyClickClosure.run
        // applies to state[0], state[1] and state[2].
        Object[] objs = {this, view, jp};
        aspect.aroundJoinPoint(new PrivacyClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", PrivacyClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.PrivacyClickListener", "android.view.View", "v", "", "void"), 308);
    }

    static final void handlePasswordClick(PrivacyClickListener listener, View v, JoinPoint joinPoint) {
        // Nothing happens when the login provider is missing.
        if (listener.fragment.isLoginProviderAvailable()) {
            // The dialog returned by showBaseDialog is shown at once, with the fragment as host.
            listener.fragment.loginProvider.showBaseDialog(listener.fragment, true, false, null).show();
        }
    }
}
