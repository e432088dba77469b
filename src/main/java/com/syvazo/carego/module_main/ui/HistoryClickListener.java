/*
 * Turns a click into two fragment calls: resetDetailView, then startFragment with a
 * HistoryRecordFragment built from focusDevice's id. onClick only creates a join point from the
 * shared static part and hands it, with the listener and view, to SingleClickAspect. The listener
 * keeps no state besides the fragment.
 */
package com.syvazo.carego.module_main.ui;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_main.model.history.HistoryRecordFragment;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that opens the history record screen for the focused device. It handles the click
 * the same way as HistoryRecordClickListener.
 */
class HistoryClickListener implements View.OnClickListener {
    /**
     * Set once by the static block below and shared by every instance. onClick pairs it with this
     * listener and the view to make a fresh join point for each click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final DashBoardFragment dashBoardFragment;

    HistoryClickListener(DashBoardFragment fragment) {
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
        aspect.aroundJoinPoint((new HistoryClickClosure(args)).linkClosureAndJoinPoint(69648));
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("DashBoardFragment.java", HistoryClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.HistoryClickListener", "android.view.View", "v", "", "void"), 527);
    }

    static {
        initJoinPoints();
    }

    static final void handleClick(HistoryClickListener listener, View view, JoinPoint joinPoint) {
        listener.dashBoardFragment.resetDetailView();
        // The device id is read when the click is handled, so the screen opens for the device
        // focused at that moment. focusDevice must be non-null.
        listener.dashBoardFragment.startFragment(HistoryRecordFragment.newInstance(listener.dashBoardFragment.focusDevice.getDeviceId()));
    }
}
