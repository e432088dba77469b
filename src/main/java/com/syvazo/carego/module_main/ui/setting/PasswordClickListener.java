/*
 * Handles taps on the password row of UserSettingFragment. onClick builds a join point from the
 * static part prepared in the class initializer and hands the listener, the view and that join
 * point to SingleClickAspect. handleBindClick holds the row's logic: it reads the fragment's
 * phoneBound and emailBound flags and then starts a user-state fetch, whose result the fragment
 * observes.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.util.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PasswordClickListener implements View.OnClickListener {
    /**
     * Static description of onClick for join points. It is filled once by initClickJoinPoint in
     * the static block, so it is set before any click builds a join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final UserSettingFragment fragment;

    PasswordClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // The order here (listener, view, join point) matches the parameters of handleBindClick.
        Object[] objs = {this, view, jp};
        aspect.aroundJoinPoint(new PasswordClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", PasswordClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.PasswordClickListener", "android.view.View", "v", "", "void"), 174);
    }

    static final void handleBindClick(PasswordClickListener listener, View v, JoinPoint joinPoint) {
        // Outside the primary region the account must have an email, and inside it the account
        // must have a phone. If the required contact is missing, a prompt is shown and the method
        // returns without sending any request.
        if (RegionUtils.isNotPrimaryRegion()) {
            Logger.i(listener.fragment.TAG, "Version international.");
            if (!listener.fragment.emailBound) {
                listener.fragment.showEmailNotSetDialog();
                return;
            }
        } else {
            Logger.i(listener.fragment.TAG, "Version domestic.");
            if (!listener.fragment.phoneBound) {
                listener.fragment.showPhoneNotSetDialog();
                return;
            }
        }
        // The fragment's user-state observer hides this loading state. On success it opens the
        // login module's fragment.
        listener.fragment.showLoading(true);
        listener.fragment.userViewModel.fetchUserState();
    }
}
