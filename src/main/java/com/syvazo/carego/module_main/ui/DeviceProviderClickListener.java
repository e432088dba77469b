/*
 * Opens a screen supplied by another component when the bound view is clicked. On every handled
 * click the provider is looked up by the route path "/device/provider" through ComponentRouter and
 * asked to create a fragment, which the dashboard then starts.
 */
package com.syvazo.carego.module_main.ui;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_base.component.device.IDeviceProvider;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.component.ComponentRouter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeviceProviderClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final DashBoardFragment dashBoardFragment;

    DeviceProviderClickListener(DashBoardFragment fragment) {
        this.dashBoardFragment = fragment;
    }

    @Override
    @SingleClick
    @Keep
    public void onClick(View view) {
        // The click body runs in openDeviceProvider, wrapped by SingleClickAspect.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundJoinPoint((new DeviceProviderClickClosure(args)).linkClosureAndJoinPoint(69648));
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("DashBoardFragment.java", DeviceProviderClickListener.class);
        // The declaring type string names this class in full. If the class is renamed or moved,
        // the string has to change with it so the join point signature keeps naming the right
        // class.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.DeviceProviderClickListener", "android.view.View", "v", "", "void"), 288);
    }

    static {
        initJoinPoints();
    }

    static final void openDeviceProvider(DeviceProviderClickListener listener, View view, JoinPoint joinPoint) {
        // The cast assumes whatever is registered under this path implements IDeviceProvider. When
        // no provider is returned, the click is dropped without any message.
        IDeviceProvider provider = (IDeviceProvider) ComponentRouter.getInstance().getProvider("/device/provider");
        if (provider != null) {
            listener.dashBoardFragment.startFragment(provider.createFragment(DashBoardFragment.class));
        }
    }
}
