/*
 * Shows the navigation dialog for the dashboard's focused device when the bound view is clicked.
 * handleClick first resets the detail view, then passes the focused device's latitude, longitude,
 * speed and radius to the fragment's showNavigateDialog.
 */
package com.syvazo.carego.module_main.ui;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FocusNavigateClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final DashBoardFragment dashBoardFragment;

    FocusNavigateClickListener(DashBoardFragment fragment) {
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
        aspect.aroundJoinPoint((new FocusNavigateClickClosure(args)).linkClosureAndJoinPoint(69648));
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("DashBoardFragment.java", FocusNavigateClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.FocusNavigateClickListener", "android.view.View", "v", "", "void"), 492);
    }

    static {
        initJoinPoints();
    }

    static final void handleClick(FocusNavigateClickListener listener, View view, JoinPoint joinPoint) {
        listener.dashBoardFragment.resetDetailView();
        // The values are read from focusDevice at click time, so the dialog follows whichever
        // device has focus when the click is handled, not the one focused when this listener was
        // built. focusDevice must be non-null here, as it is dereferenced four times without a
        // check.
        listener.dashBoardFragment.showNavigateDialog(listener.dashBoardFragment.focusDevice.getLatitude(), listener.dashBoardFragment.focusDevice.getLongitude(), listener.dashBoardFragment.focusDevice.getSpeed(), listener.dashBoardFragment.focusDevice.getRadius());
    }
}
