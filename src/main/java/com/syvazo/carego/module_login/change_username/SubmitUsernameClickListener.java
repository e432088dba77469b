/*
 * Click listener for the dialog's OK button. Each click is wrapped in an AspectJ join point and
 * closure, and the submit only happens when the aspect runs that closure.
 */
package com.syvazo.carego.module_login.change_username;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitUsernameClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer below, before any instance exists, and shared by every
     * click's join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ModifyUsernameDialog dialog;

    static {
        initStaticParts();
    }

    SubmitUsernameClickListener(ModifyUsernameDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ModifyUsernameDialog.java", SubmitUsernameClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.syvazo.carego.module_login.change_username.SubmitUsernameClickListener", "android.view.View", "v", "",
                        "void"), 80);
    }

    /**
     * The view and the join point are not used; the only effect is the dialog's submit.
     */
    static final void handleClick(SubmitUsernameClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.submitUsername();
    }

    // Routes the click through SingleClickAspect, which decides whether handleClick runs.
    @Override
    @SingleClick
    @Keep
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        // The order is listener, view, join point; SingleClickClosure.run casts state[0], state[1]
        // and state[2] in that order.
        Object[] args = {this, v, joinPoint};
        aspect.aroundJoinPoint(new SingleClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
