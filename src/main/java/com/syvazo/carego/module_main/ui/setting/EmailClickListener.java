/*
 * Handles the email row of UserSettingFragment through the login provider. onClick wraps the
 * listener, view and join point in an EmailClickClosure and passes it to SingleClickAspect. When
 * the advice proceeds, handleEmailClick checks for a provider and then picks a login fragment by
 * whether an email is bound.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Email row click handler, routed through SingleClickAspect.
 */
class EmailClickListener implements View.OnClickListener {
    /**
     * The static block below sets this. It must stay after this declaration, or this "= null"
     * would overwrite it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final UserSettingFragment fragment;

    EmailClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // EmailClickClosure reads these back by index: listener, view, join point.
        Object[] objs = {this, view, jp};
        aspect.aroundJoinPoint(new EmailClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", EmailClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.EmailClickListener", "android.view.View", "v", "", "void"), 221);
    }

    static final void handleEmailClick(EmailClickListener listener, View v, JoinPoint joinPoint) {
        // If no login provider is available, the click ends here with no dialog and no log.
        if (listener.fragment.isLoginProviderAvailable()) {
            // A bound email leads to findLoginFragment with the session's email. An unbound email
            // leads to getLoginFragment.
            listener.fragment.startFragment(listener.fragment.emailBound ? listener.fragment.loginProvider.findLoginFragment(listener.fragment.userViewModel.getUserSession().getEmail()) : listener.fragment.loginProvider.getLoginFragment());
        }
    }
}
