/*
 * Handles taps on the sign-up avatar by handing each click to SingleClickAspect's around advice.
 * onClick wraps the listener, the view and a join point in a SignUpSetNameClickClosure. If the
 * advice proceeds, the closure calls invokeOnClick, which sets up the fragment's camera module and
 * opens the photo-source sheet. The static join-point part is built once, when the class loads,
 * and reused for every click.
 */
package com.syvazo.carego.module_login.signup;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AvatarClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    final SignUpSetNameFragment fragment;

    AvatarClickListener(SignUpSetNameFragment signUpSetNameFragment) {
        this.fragment = signUpSetNameFragment;
    }

    /**
     * initCameraModel must run first, so that the sheet's take-photo and album choices find a
     * non-null cameraModule.
     */
    static final void invokeOnClick(AvatarClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.initCameraModel();
        listener.fragment.showPhotoSourceDialog();
    }

    private static void initJoinPoint() {Factory factory = new Factory("SignUpSetNameFragment.java", AvatarClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_login.signup.AvatarClickListener", "android.view.View", "v", "", "void"), 103);
    }

    // Routes the click through SingleClickAspect
    @Override
    @SingleClick
    @Keep
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundJoinPoint((new SignUpSetNameClickClosure(args)).linkClosureAndJoinPoint(69648));
    }
}
