/*
 * Handles taps on the contacts-permission tip card. onClick builds an AspectJ join point from the
 * static part prepared at class load. It then passes a closure holding this listener, the view and
 * that join point to SingleClickAspect's around advice. The static onRequestPermissionClick asks
 * the fragment to request READ_CONTACTS.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContactPermissionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final AddProtectorFragment fragment;

    static {
        // Runs once at class load so onClickStaticPart is set before any onClick uses it.
        createJoinPointStaticPart();
    }

    static final void onRequestPermissionClick(ContactPermissionClickListener listener, View view, JoinPoint point) {
        listener.fragment.requestContactsPermission();
    }

    ContactPermissionClickListener(AddProtectorFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Keep
    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // The order listener, view, join point matches the parameters of onRequestPermissionClick.
        Object[] args = new Object[]{this, view, point};
        aspect.aroundJoinPoint((new AddProtectorFragmentClickClosure(args)).linkClosureAndJoinPoint(69648));
    }

    private static void createJoinPointStaticPart() {
        Factory factory = new Factory("AddProtectorFragment.java", ContactPermissionClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.device.ContactPermissionClickListener", "android.view.View", "v", "", "void"), 262);
    }
}
