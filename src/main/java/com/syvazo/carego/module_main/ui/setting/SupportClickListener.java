/*
 * Handles taps on the support row of UserSettingFragment. onClick builds a join point from the
 * static part prepared in the class initializer and hands the listener, view and join point to
 * SingleClickAspect. handleSupportClick then branches on region. Outside the primary region it
 * opens a web page in WebViewActivity. Inside it, it asks for storage permissions and leaves the
 * outcome to the granted and denied actions, which reach the fragment through this listener.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.Manifest;
import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.WebViewActivity;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.yanzhenjie.permission.AndPermission;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SupportClickListener implements View.OnClickListener {
    /**
     * Set once in the static block, before any onClick can run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final UserSettingFragment fragment;

    SupportClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        Object[] objs = {this, view, jp};
        aspect.aroundJoinPoint(new SupportClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", SupportClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.SupportClickListener", "android.view.View", "v", "", "void"), 258);
    }

    static final void handleSupportClick(SupportClickListener listener, View v, JoinPoint joinPoint) {
        // This branch asks for no permission. Only the primary-region path, which ends in the PDF
        // viewer, requests storage access.
        if (RegionUtils.isNotPrimaryRegion()) {
            listener.fragment.startActivity(WebViewActivity.getStartIntent(listener.fragment.getContext(), true, true, R.string.main_setting_support, "http://link.vendor.example/G9ZzyRtSsg"));
        } else {
            // The listener itself is passed to both actions so that they can reach the fragment,
            // its TAG and its startActivity.
            AndPermission.with(listener.fragment).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new SupportPermissionGrantedAction(listener)).onDenied(new SupportPermissionDeniedAction(listener)).start();
        }
    }
}
