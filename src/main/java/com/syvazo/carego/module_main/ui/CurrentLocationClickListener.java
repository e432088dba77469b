/*
 * Moves the dashboard map back to the current location when the bound view is clicked. It does
 * this by calling the fragment's map manager from handleClick, which is reached only through the
 * single-click aspect rather than directly from onClick.
 */
package com.syvazo.carego.module_main.ui;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CurrentLocationClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final DashBoardFragment dashBoardFragment;

    CurrentLocationClickListener(DashBoardFragment fragment) {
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
        aspect.aroundJoinPoint((new CurrentLocationClickClosure(args)).linkClosureAndJoinPoint(69648));
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("DashBoardFragment.java", CurrentLocationClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.CurrentLocationClickListener", "android.view.View", "v", "", "void"), 815);
    }

    static {
        // Static initializers run in textual order, so this block has to stay below the
        // clickJoinPoint declaration. Placed above it, the field's explicit = null would overwrite
        // the value set here.
        initJoinPoints();
    }

    static final void handleClick(CurrentLocationClickListener listener, View view, JoinPoint joinPoint) {
        // mapManager is read when the click is handled, not at construction.
        listener.dashBoardFragment.mapManager.moveToCurrent();
    }
}
