/*
 * Handles the submit button of LoginOrSignUpFragment. onClick packs itself, the view and a
 * JoinPoint into a SubmitClickClosure and passes it to SingleClickAspect, whose annotation here
 * carries duration 1200L, so handleClickAspect runs only when the aspect proceeds.
 * handleClickAspect hides the keyboard, then logs in or starts sign-up, depending on the
 * fragment's current mode.
 */
package com.syvazo.carego.module_login.login;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.util.AppUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticPart = null;

    static {
        // The static part is built once, on class load, before any click can reach onClick.
        SubmitClickListener.initStaticPart();
    }


    private static void initStaticPart() {
        Factory factory = new Factory("LoginOrSignUpFragment.java", SubmitClickListener.class);
        ajc$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_login.login.SubmitClickListener", "android.view.View", "v", "", "void"), 151);
    }


    @Override
    @SingleClick(duration = 1200L)
    @Keep
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$staticPart, (Object) this, (Object) this, (Object) view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        SubmitClickClosure submitClickClosure = new SubmitClickClosure(new Object[]{this, view, jp});
        aspect.aroundJoinPoint(submitClickClosure.linkClosureAndJoinPoint(69648));
    }

    static final void handleClickAspect(SubmitClickListener submitClickListener, View view, JoinPoint joinPoint) {
        AppUtils.hideSoftKeyboard(submitClickListener.fragment.getActivity());
        // The mode is read at click time from the title tag, so a toggle just before the click
        // decides which request is sent.
        if (submitClickListener.fragment.isLoginMode()) {
            submitClickListener.fragment.submitLogin();
        } else {
            // sign-up needs the privacy agreement unless exempt
            if (RegionUtils.isNotPrimaryRegion()) {
                submitClickListener.fragment.submitSignUp();
            } else {
                // 96 is the code that onPrivacyResult maps back to submitSignUp after the user
                // agrees; a refusal ends the flow there.
                submitClickListener.fragment.requestPrivacyAgreement(96);
            }
        }
    }

    /**
     * Set once in the constructor; every click acts on this fragment.
     */
    final LoginOrSignUpFragment fragment;

    SubmitClickListener(LoginOrSignUpFragment fragment) {
        this.fragment = fragment;
    }


}
