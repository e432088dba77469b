/*
 * Handles a click by resetting the dashboard's detail view and then pushing a
 * HistoryRecordFragment made from the focused device's id. onClick routes the click through
 * SingleClickAspect, and the work itself sits in handleClick.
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
 * the same way as HistoryClickListener.
 */
class HistoryRecordClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final DashBoardFragment dashBoardFragment;

    HistoryRecordClickListener(DashBoardFragment fragment) {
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
        aspect.aroundJoinPoint((new HistoryRecordClickClosure(args)).linkClosureAndJoinPoint(69648));
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("DashBoardFragment.java", HistoryRecordClickListener.class);
        // The declaring type string is this class's full name. It has to be updated with any
        // rename or package move so the join point signature keeps naming the right class.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.HistoryRecordClickListener", "android.view.View", "v", "", "void"), 538);
    }

    static {
        initJoinPoints();
    }

    static final void handleClick(HistoryRecordClickListener listener, View view, JoinPoint joinPoint) {
        // The reset comes before startFragment, so the detail view has already been reset when the
        // history screen is pushed.
        listener.dashBoardFragment.resetDetailView();
        listener.dashBoardFragment.startFragment(HistoryRecordFragment.newInstance(listener.dashBoardFragment.focusDevice.getDeviceId()));
    }
}
