/*
 * Resets the dashboard's detail view on click and does nothing else. onClick routes the click
 * through SingleClickAspect, and handleClick makes the single resetDetailView call on the fragment
 * given at construction.
 */
package com.syvazo.carego.module_main.ui;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ResetDetailClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final DashBoardFragment dashBoardFragment;

    ResetDetailClickListener(DashBoardFragment fragment) {
        this.dashBoardFragment = fragment;
    }

    @Override
    @SingleClick
    @Keep
    public void onClick(View view) {
        // The click body runs in handleClick, wrapped by SingleClickAspect.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // The array's order (listener, then view, then join point) matches handleClick's
        // parameters.
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundJoinPoint((new ResetDetailClickClosure(args)).linkClosureAndJoinPoint(69648));
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("DashBoardFragment.java", ResetDetailClickListener.class);
        // The factory is given this class as the owner of the join point, and the signature
        // repeats its full name as the declaring type, so both must follow any rename.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.ResetDetailClickListener", "android.view.View", "v", "", "void"), 483);
    }

    static {
        initJoinPoints();
    }

    static final void handleClick(ResetDetailClickListener listener, View view, JoinPoint joinPoint) {
        listener.dashBoardFragment.resetDetailView();
    }
}
