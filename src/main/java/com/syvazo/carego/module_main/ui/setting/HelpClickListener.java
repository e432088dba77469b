/*
 * Opens the tutorial screen from the help row of UserSettingFragment. onClick packs the listener,
 * view and join point into a HelpClickClosure and gives it to SingleClickAspect.
 * handleTutorialClick runs only if that around advice proceeds into the closure.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_main.ui.TutorialFragment;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Help row click handler. It has no login or region checks.
 */
class HelpClickListener implements View.OnClickListener {
    /**
     * The static block assigns this after the "= null" here. Static initializers run in text
     * order, so the block must stay below this field.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final UserSettingFragment fragment;

    HelpClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // The order listener, view, join point matches the casts in HelpClickClosure.
        Object[] objs = {this, view, jp};
        aspect.aroundJoinPoint(new HelpClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", HelpClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.HelpClickListener", "android.view.View", "v", "", "void"), 250);
    }

    static final void handleTutorialClick(HelpClickListener listener, View v, JoinPoint joinPoint) {
        // This fragment's class is passed along with the other arguments to the tutorial screen.
        listener.fragment.startFragment(TutorialFragment.newInstance(0, "", UserSettingFragment.class));
    }
}
