/*
 * Opens the app settings screen from a row of UserSettingFragment. onClick builds a join point for
 * this call and packs the listener, view and join point into an AppSettingClickClosure. It hands
 * that closure to SingleClickAspect's around advice, so handleAppSettingClick runs only if that
 * advice proceeds into the closure.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_main.ui.setting.app.AppSettingFragment;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * App settings row click handler. It needs no login provider and has no region check.
 */
class AppSettingClickListener implements View.OnClickListener {
    /**
     * The static block below fills this in. That block must stay after this declaration, because
     * static initializers run in text order and this "= null" would otherwise reset the value to
     * null.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final UserSettingFragment fragment;

    AppSettingClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // The order listener, view, join point must match the indices that AppSettingClickClosure
        // casts back.
        Object[] objs = {this, view, jp};
        aspect.aroundJoinPoint(new AppSettingClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", AppSettingClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.AppSettingClickListener", "android.view.View", "v", "", "void"), 337);
    }

    /**
     * Always opens AppSettingFragment once the aspect lets the click through.
     */
    static final void handleAppSettingClick(AppSettingClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.startFragment(AppSettingFragment.newInstance());
    }
}
