/*
 * Offers to dial the phone number of one device's owner when a view is clicked. onClick only
 * builds a join point and hands itself, the view and that join point to the single-click aspect.
 * handleClick then checks the owner's phone and starts the system dialer from the fragment's
 * activity.
 */
package com.syvazo.carego.module_main.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.utils.TextUtils;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.util.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CallOwnerClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final DeviceInfo2 deviceInfo;

    final DashBoardFragment dashBoardFragment;

    CallOwnerClickListener(DashBoardFragment fragment, DeviceInfo2 info) {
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
        aspect.aroundJoinPoint((new CallOwnerClickClosure(args)).linkClosureAndJoinPoint(69648));
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("DashBoardFragment.java", CallOwnerClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.CallOwnerClickListener", "android.view.View", "v", "", "void"), 1191);
    }

    static {
        initJoinPoints();
    }

    static final void handleClick(CallOwnerClickListener listener, View view, JoinPoint joinPoint) {
        // Returns after just a log line when there is no owner or no usable number. A
        // whitespace-only phone such as "  " passes the first isEmpty but trims to "" and is
        // caught by the second.
        if (listener.deviceInfo.getOwner() == null || TextUtils.isEmpty(listener.deviceInfo.getOwner().getPhone()) || TextUtils.isEmpty(listener.deviceInfo.getOwner().getPhone().trim())) {
            Logger.d(listener.dashBoardFragment.TAG, "Device's owner phone is null.");
            return;
        }

        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call, and
        // the phone string is appended to tel: untrimmed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + listener.deviceInfo.getOwner().getPhone()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        listener.dashBoardFragment.getActivity().startActivity(intent);
    }
}
