package com.syvazo.carego.module_main.ui;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener bound to one DeviceInfo2, which is captured when the listener is created.
 */
class DeviceNavigateClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final DeviceInfo2 deviceInfo;

    final DashBoardFragment dashBoardFragment;

    DeviceNavigateClickListener(DashBoardFragment fragment, DeviceInfo2 info) {
        this.dashBoardFragment = fragment;
        this.deviceInfo = info;
    }

    @Override
    @SingleClick
    @Keep
    public void onClick(View view) {
        // The click body runs in handleClick, wrapped by SingleClickAspect.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundJoinPoint((new DeviceNavigateClickClosure(args)).linkClosureAndJoinPoint(69648));
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("DashBoardFragment.java", DeviceNavigateClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.DeviceNavigateClickListener", "android.view.View", "v", "", "void"), 1168);
    }

    static {
        // Runs once at class load, so clickJoinPoint is set before any click.
        initJoinPoints();
    }

    static final void handleClick(DeviceNavigateClickListener listener, View view, JoinPoint joinPoint) {
        // Uses the captured deviceInfo rather than focusDevice, so the dialog shows the device
        // this listener was built for even if focus has moved. Unlike FocusNavigateClickListener, the
        // detail view is not reset first.
        listener.dashBoardFragment.showNavigateDialog(listener.deviceInfo.getLatitude(), listener.deviceInfo.getLongitude(), listener.deviceInfo.getSpeed(), listener.deviceInfo.getRadius());
    }
}
