/*
 * Handles a click on the service agreement row. onClick wraps the call in a join point and a
 * ServiceAgreementClickClosure and passes it to SingleClickAspect. When the advice lets it
 * proceed, the closure calls handlePasswordSettingClick, which asks the fragment's login provider
 * for a base dialog and shows it. ajc$tjp_0 is filled once by the static initializer, so makeJP
 * has a static part from the first click on.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler bound to the user service agreement row, routed through SingleClickAspect.
 */
class ServiceAgreementClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final UserSettingFragment fragment;

    ServiceAgreementClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // ServiceAgreementClickClosure.run casts state[0], state[1] and state[2] in this order, so
        // the array must keep it.
        Object[] objs = {this, view, jp};
        aspect.aroundJoinPoint(new ServiceAgreementClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", ServiceAgreementClickListener.class);
        // The signature describes a public void onClick(View v) on this class; the aspect sees the
        // click through it.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.ServiceAgreementClickListener", "android.view.View", "v", "", "void"), 323);
    }

    static final void handlePasswordSettingClick(ServiceAgreementClickListener listener, View v, JoinPoint joinPoint) {
        // The provider builds this dialog. If the provider is absent, the click does nothing.
        if (listener.fragment.isLoginProviderAvailable()) {
            listener.fragment.loginProvider.createBaseDialog(listener.fragment, true, false, null).show();
        }
    }
}
