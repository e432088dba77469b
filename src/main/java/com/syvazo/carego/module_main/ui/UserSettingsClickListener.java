/*
 * Opens the user settings screen on click by pushing a new UserSettingFragment from the dashboard.
 * handleClick reads no device state, so unlike the device listeners here it does not depend on
 * focusDevice being set.
 */
package com.syvazo.carego.module_main.ui;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_main.ui.setting.UserSettingFragment;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserSettingsClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final DashBoardFragment dashBoardFragment;

    UserSettingsClickListener(DashBoardFragment fragment) {
        this.dashBoardFragment = fragment;
    }

    @Override
    @SingleClick
    @Keep
    public void onClick(View view) {
        // The click body runs in handleClick, wrapped by SingleClickAspect.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundJoinPoint((new UserSettingsClickClosure(args)).linkClosureAndJoinPoint(69648));
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("DashBoardFragment.java", UserSettingsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.UserSettingsClickListener", "android.view.View", "v", "", "void"), 824);
    }

    static {
        // Runs once at class initialization, before any listener can be constructed, so onClick
        // never sees clickJoinPoint still null.
        initJoinPoints();
    }

    static final void handleClick(UserSettingsClickListener listener, View view, JoinPoint joinPoint) {
        // A fresh fragment instance is created on each handled click, and newInstance is called
        // with no arguments.
        listener.dashBoardFragment.startFragment(UserSettingFragment.newInstance());
    }
}
