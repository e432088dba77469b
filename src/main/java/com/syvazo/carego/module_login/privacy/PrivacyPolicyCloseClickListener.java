/*
 * Handles the close-icon click of PrivacyPolicyDialog, with onClick routed by hand through the
 * SingleClick aspect. The static initializer prepares the join point metadata once. Each onClick
 * builds a join point from that metadata, packs itself, the view and the join point into a
 * PrivacyPolicyClickClosure, and passes it to SingleClickAspect. When the aspect proceeds, the
 * closure calls dismissDialog, which dismisses the owning dialog.
 */
package com.syvazo.carego.module_login.privacy;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivacyPolicyCloseClickListener implements View.OnClickListener {
    /**
     * Assigned by the static block before any instance exists, so each onClick can reuse it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final PrivacyPolicyDialog owner;

    static {
        initStaticPart();
    }

    PrivacyPolicyCloseClickListener(PrivacyPolicyDialog owner) {
        this.owner = owner;
    }

    // Builds the join point metadata of onClick for the SingleClick aspect
    private static void initStaticPart() {
        Factory factory = new Factory("PrivacyPolicyDialog.java", PrivacyPolicyCloseClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_login.privacy.PrivacyPolicyCloseClickListener", "android.view.View", "v", "", "void"), 56);
    }

    // The click is routed through SingleClickAspect, which then runs dismissDialog
    @Override
    @Keep
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        Object[] args = new Object[]{this, v, joinPoint};
        // The dialog is dismissed only if the aspect runs this closure, and the array order must
        // match the casts in PrivacyPolicyClickClosure.run.
        aspect.aroundJoinPoint((new PrivacyPolicyClickClosure(args)).linkClosureAndJoinPoint(69648));
    }

    /**
     * v and joinPoint are passed through but not used; only the owner dialog is dismissed.
     */
    static final void dismissDialog(PrivacyPolicyCloseClickListener listener, View v, JoinPoint joinPoint) {
        listener.owner.dismiss();
    }
}
