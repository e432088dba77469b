/*
 * Handles a tap on the avatar row of UserSettingFragment by preparing the camera model and then
 * showing the change-icon dialog. onClick wraps the listener, view and join point in an
 * AvatarClickClosure and gives it to SingleClickAspect. handleAvatarClick runs only when that
 * around advice proceeds.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Avatar row click handler, routed through SingleClickAspect.
 */
class AvatarClickListener implements View.OnClickListener {
    /**
     * This is set by the static block, which must stay below this declaration so that this "=
     * null" does not overwrite it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final UserSettingFragment fragment;

    AvatarClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // AvatarClickClosure reads index 0 as the listener, 1 as the view and 2 as the join point,
        // so this order is fixed.
        Object[] objs = {this, view, jp};
        aspect.aroundJoinPoint(new AvatarClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", AvatarClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.AvatarClickListener", "android.view.View", "v", "", "void"), 149);
    }

    static final void handleAvatarClick(AvatarClickListener listener, View v, JoinPoint joinPoint) {
        // initCameraModel must run before the dialog. Both choices call into cameraModule and do
        // nothing while it is null.
        listener.fragment.initCameraModel();
        // Each click that gets through calls initCameraModel again before asking for the dialog.
        listener.fragment.showChangeIconDialog();
    }
}
