/*
 * Handles the phone row of UserSettingFragment through the login provider. onClick wraps the
 * listener, view and join point in a PhoneClickClosure for SingleClickAspect's around advice. When
 * the advice proceeds, handlePhoneClick checks for a provider and then chooses a fragment by
 * phoneBound.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Phone row click handler, routed through SingleClickAspect.
 */
class PhoneClickListener implements View.OnClickListener {
    /**
     * The static block below sets this. Keep the block after this declaration, since static
     * initializers run in text order and this "= null" would otherwise undo it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final UserSettingFragment fragment;

    PhoneClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // The order listener, view, join point must match the indices that PhoneClickClosure casts
        // back.
        Object[] objs = {this, view, jp};
        aspect.aroundJoinPoint(new PhoneClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", PhoneClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.PhoneClickListener", "android.view.View", "v", "", "void"), 208);
    }

    static final void handlePhoneClick(PhoneClickListener listener, View v, JoinPoint joinPoint) {
        // Without an available login provider, the tap is ignored and nothing is opened or logged.
        if (listener.fragment.isLoginProviderAvailable()) {
            // A bound phone leads to the fragment showing the session's phone. An unbound phone
            // leads to the provider's home fragment. phoneBound reflects the last drawn user info.
            listener.fragment.startFragment(listener.fragment.phoneBound ? listener.fragment.loginProvider.getFragmentByTag(listener.fragment.userViewModel.getUserSession().getPhone()) : listener.fragment.loginProvider.getHomeFragment());
        }
    }
}
