/*
 * Switches LoginOrSignUpFragment between login and sign-up when its title view is clicked. onClick
 * does not act directly: it wraps this listener, the view and a JoinPoint into a
 * ChangeMethodClickClosure and hands it to SingleClickAspect, which decides whether run is
 * reached. run then calls handleClickAspect, which hides the keyboard, clears focus from both
 * inputs, flips the view's Integer tag and calls the matching show method.
 */
package com.syvazo.carego.module_login.login;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.util.AppUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChangeMethodClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticPart = null;
    final LoginOrSignUpFragment fragment;

    static {
        ChangeMethodClickListener.initStaticPart();
    }

    ChangeMethodClickListener(LoginOrSignUpFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("LoginOrSignUpFragment.java", ChangeMethodClickListener.class);
        ajc$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_login.login.ChangeMethodClickListener", "android.view.View", "v", "", "void"), 171);
    }


    @Override
    @SingleClick
    @Keep
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(ajc$staticPart, (Object) this, (Object) this, (Object) view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        ChangeMethodClickClosure changeMethodClickClosure = new ChangeMethodClickClosure(new Object[]{this, view, jp});
        aspect.aroundJoinPoint(changeMethodClickClosure.linkClosureAndJoinPoint(69648));
    }

    static final void handleClickAspect(ChangeMethodClickListener changeMethodClickListener, View view, JoinPoint joinPoint) {
        AppUtils.hideSoftKeyboard(changeMethodClickListener.fragment.getActivity());
        changeMethodClickListener.fragment.binding.etAccount.clearFocus();
        changeMethodClickListener.fragment.binding.etPassword.clearFocus();
        // The tag must hold an Integer, and initBinding sets it to 1 before attaching this
        // listener. Tag 1 becomes 0 and shows login; any other value becomes 1 and shows sign-up.
        // The tag changes before the show method runs because the show methods re-set text, and
        // that fires the watchers that read isLoginMode.
        if ((int) view.getTag() == 1) {
            view.setTag(0);
            changeMethodClickListener.fragment.showLoginMode();
        } else {
            view.setTag(1);
            changeMethodClickListener.fragment.showSignUpMode();
        }
    }
}
