/*
 * Handles the contact-us row of UserSettingFragment. onClick packs the listener, view and join
 * point into a ContactUsClickClosure for SingleClickAspect's around advice. If that advice
 * proceeds, handleContactClick picks the screen by region: a web page or a dialog.
 */
package com.syvazo.carego.module_main.ui.setting;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.WebViewActivity;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Contact-us row click handler. It is routed through SingleClickAspect, as the other row
 * listeners are.
 */
class ContactUsClickListener implements View.OnClickListener {
    /**
     * The static block fills this after the field initializer runs. Static initializers run in
     * text order, so moving the block above this line would leave it null.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final UserSettingFragment fragment;

    ContactUsClickListener(UserSettingFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // The order is fixed by the indices ContactUsClickClosure casts: listener, view, join
        // point.
        Object[] objs = {this, view, jp};
        aspect.aroundJoinPoint(new ContactUsClickClosure(objs).linkClosureAndJoinPoint(69648));
    }

    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint() {
        Factory factory = new Factory("UserSettingFragment.java", ContactUsClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.ContactUsClickListener", "android.view.View", "v", "", "void"), 292);
    }

    static final void handleContactClick(ContactUsClickListener listener, View v, JoinPoint joinPoint) {
        // The domestic region opens a contact web page. Other regions show ContactUsDialog on top
        // of this fragment.
        if (RegionUtils.isPrimaryRegion()) {
            // The page is started with the fragment's context, the contact-us title string
            // resource and a fixed contact URL. The two flags are passed as given.
            listener.fragment.startActivity(WebViewActivity.getStartIntent(listener.fragment.getContext(), true, true, R.string.main_setting_contact_us, "https://link.vendor.example/carego_cn_contact/"));
        } else {
            // The dialog takes the fragment itself, and a new dialog is built for every click that
            // reaches this branch.
            new ContactUsDialog(listener.fragment).show();
        }
    }
}
