/*
 * Handles taps on the manual add layout. Each click becomes a join point, which is passed with a
 * closure holding this listener and the view to SingleClickAspect's around advice. The static
 * onManualAddClick opens ManuallyAddProtectorDialog for the fragment's device. The dialog's phone
 * or email input is logged and handed to dispatchManualProtector, which adds a row or marks the
 * matching one.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.util.Log;
import android.view.View;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ManualAddClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final AddProtectorFragment fragment;

    static {
        // Prepared once at class load so onClick never builds a join point from a null static
        // part.
        createJoinPointStaticPart();
    }

    ManualAddClickListener(AddProtectorFragment fragment) {
        this.fragment = fragment;
    }

    private static void createJoinPointStaticPart() {
        Factory factory = new Factory("AddProtectorFragment.java", ManualAddClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.device.ManualAddClickListener", "android.view.View", "v", "", "void"), 166);
    }

    // Click body, run through the single click aspect.
    static final void onManualAddClick(ManualAddClickListener listener, View view, JoinPoint point) {
        AddProtectorFragment fragment = listener.fragment;
        new ManuallyAddProtectorDialog(fragment, fragment.deviceId,
                (isMobilePhone, input) -> listener.onManualInput(isMobilePhone, input)).show();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        Object[] args = new Object[]{this, view, point};
        aspect.aroundJoinPoint((new AddProtectorClickClosure(args)).linkClosureAndJoinPoint(69648));
    }

    /**
     * The boolean tells whether the input is a phone number rather than an email; the fragment
     * ignores null input.
     */
    private void onManualInput(boolean isMobilePhone, String input) {
        Log.d(this.fragment.TAG, "onInput: " + input);
        AddProtectorFragment.dispatchManualProtector(this.fragment, isMobilePhone, input);
    }

}
