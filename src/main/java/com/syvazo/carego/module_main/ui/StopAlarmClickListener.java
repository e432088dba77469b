/*
 * Handles taps on a StopAlarmLayout. onClick packs itself, the view and a join point into a
 * StopAlarmClickClosure and hands it to SingleClickAspect, which decides whether handleClick runs.
 * handleClick asks the user to turn Bluetooth on when it is off, and otherwise starts the layout's
 * connect-and-send flow. The static part every join point needs is built once in the static
 * initializer, so it exists before the first click.
 */
package com.syvazo.carego.module_main.ui;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Keep;

import com.clj.fastble.BleManager;
import com.syvazo.carego.module_device.bluetooth.BluetoothUtils;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.util.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StopAlarmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final StopAlarmLayout stopAlarmLayout;

    StopAlarmClickListener(StopAlarmLayout stopAlarmLayout) {
        this.stopAlarmLayout = stopAlarmLayout;
    }

    @Override
    @SingleClick
    @Keep
    public void onClick(View view) {
        // onClickStaticPart must already be set by initStaticParts; this listener is both the
        // executing object and the target, and the view is the only argument.
        JoinPoint a2 = Factory.makeJP(onClickStaticPart, this, this, view);
        SingleClickAspect a3 = SingleClickAspect.aspectOf();
        Object[] objArr = {this, view, a2};
        a3.aroundJoinPoint(new StopAlarmClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    static final void handleClick(StopAlarmClickListener listener, View view, JoinPoint joinPoint) {
        // With Bluetooth off, the tap only asks to enable it and returns, so the user has to tap
        // again once it is on. The cast requires the layout's context to be an Activity.
        if (!BleManager.getInstance().isBlueEnable()) {
            BluetoothUtils.requestEnable((Activity) listener.stopAlarmLayout.getContext());
            Logger.warn(listener.stopAlarmLayout.tag, "Bluetooth was closed, try open bluetooth.");
            return;
        }

        listener.stopAlarmLayout.connectMyDevice();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("StopAlarmLayout.java", StopAlarmClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.StopAlarmClickListener", "android.view.View", "v", "", "void"), 91);
    }

    static {
        initStaticParts();
    }
}
