/*
 * Asks at runtime for the location permission group through AndPermission when the bound view is
 * clicked, and pauses the dashboard map once the permission is granted. handleClick builds the
 * request with a granted callback bound to this listener instance and a denied callback that does
 * nothing. start() launches the request, and the outcome arrives later through those callbacks
 * rather than in handleClick.
 */
package com.syvazo.carego.module_main.ui;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LocationPermissionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final DashBoardFragment dashBoardFragment;

    LocationPermissionClickListener(DashBoardFragment fragment) {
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
        aspect.aroundJoinPoint((new LocationPermissionClickClosure(args)).linkClosureAndJoinPoint(69648));
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("DashBoardFragment.java", LocationPermissionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.LocationPermissionClickListener", "android.view.View", "v", "", "void"), 796);
    }

    static {
        initJoinPoints();
    }

    static final void handleClick(LocationPermissionClickListener listener, View view, JoinPoint joinPoint) {
        // onGranted needs the instance method, so it is reached through a lambda over listener.
        // The empty denied handler is static and is passed as a method reference.
        AndPermission.with(listener.dashBoardFragment).runtime().permission(com.yanzhenjie.permission.runtime.Permission.Group.LOCATION).onGranted(list -> listener.onPermissionGranted(list)).onDenied(LocationPermissionClickListener::onPermissionDenied).start();
    }

    // Nothing to do when the permission is denied.
    private static void onPermissionDenied(List list) {
    }

    /**
     * Runs as the granted callback, after handleClick has already returned, and ignores the list
     * it is given.
     */
    private void onPermissionGranted(List list) {
        this.dashBoardFragment.pauseMap();
    }

}
