/*
 * Handles taps on the device icon of AddDeviceSetNameFragment by passing them through
 * SingleClickAspect rather than acting at once. The static block builds one join point description
 * for onClick; each click wraps the listener, view and a new join point in an
 * AddDeviceSetNameClickClosure for the aspect's around advice. The work itself is in
 * onClickAdvice.
 */
package com.syvazo.carego.module_device.add;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the device icon; clicks are routed through SingleClickAspect.
 */
class SetNameClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final AddDeviceSetNameFragment fragment;

    SetNameClickListener(AddDeviceSetNameFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPointFactory() {
        Factory factory = new Factory("AddDeviceSetNameFragment.java", SetNameClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_device.add.SetNameClickListener", "android.view.View", "v", "", "void"), 135);
    }

    @Override
    @SingleClick
    @Keep
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
        Object[] objects = {this, v, joinPoint};
        singleClickAspect.aroundJoinPoint(new AddDeviceSetNameClickClosure(objects).linkClosureAndJoinPoint(69648));
    }

    /**
     * Order matters: the photo source choices use cameraModel, which initCameraModel must create
     * first.
     */
    static final void onClickAdvice(SetNameClickListener attachedFragment, View v, JoinPoint joinPoint) {
        attachedFragment.fragment.initCameraModel();
        attachedFragment.fragment.showPhotoPicker();
    }

    static {
        initJoinPointFactory();
    }
}
