/*
 * Handles a click on the username row. onClick builds a join point and a UsernameClickClosure and
 * passes them to SingleClickAspect. If the advice proceeds, handleNameClick opens the login
 * provider's scale dialog, prefilled with the user's current name. The static part in ajc$tjp_0 is
 * set up once when the class loads, so every click shares it.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_base.component.login.ILoginProvider;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Username row click handler, routed through SingleClickAspect.
 */
class UsernameClickListener implements View.OnClickListener {
    /**
     * Written only by initClickJoinPoint from the static initializer; each onClick reads it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final UserSettingFragment fragment;

    UsernameClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // UsernameClickClosure.run reads these back as listener, view and join point, in this
        // order.
        Object[] objs = {this, view, jp};
        aspect.aroundJoinPoint(new UsernameClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", UsernameClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.UsernameClickListener", "android.view.View", "v", "", "void"), 159);
    }

    static final void handleNameClick(UsernameClickListener listener, View v, JoinPoint joinPoint) {
        // Without a login provider, no dialog is built and the click has no effect.
        if (listener.fragment.isLoginProviderAvailable()) {
            ILoginProvider loginProvider = listener.fragment.loginProvider;
            UserSettingFragment fragment = listener.fragment;
            // The current name comes from the session rather than the view. The chain assumes the
            // session holds user info.
            loginProvider.showScaleDialog(fragment, fragment.userViewModel.getUserSession().getUserInfo().getName()).show();
        }
    }
}
