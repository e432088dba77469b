/*
 * Click handler for the clear icon on the code field. onClick packs itself, the view and a join
 * point into a state array, wraps it in ClearInputClosure and hands it to
 * SingleClickAspect.aroundJoinPoint, which decides whether the closure runs. When it runs,
 * clearInput empties etCode, and the fragment's text watcher then hides the icon and disables the
 * next button.
 */
package com.syvazo.carego.module_login.base;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.runtime.reflect.Factory;

class ClearInputClickListener implements android.view.View.OnClickListener {

    final BaseCheckEmailCodeFragment this$0;


    ClearInputClickListener(BaseCheckEmailCodeFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    @Keep
    @SingleClick
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        // Order matters: ClearInputClosure casts slot 0 to this listener, slot 1 to the view and
        // slot 2 to the join point.
        Object[] state = new Object[3];
        state[0] = this;
        state[1] = view;
        state[2] = joinPoint;
        aspectOf.aroundJoinPoint(new ClearInputClosure(state).linkClosureAndJoinPoint(69648)
        );
    }

    static final void clearInput(ClearInputClickListener this$0,View v,org.aspectj.lang.JoinPoint jp) {
        this$0.this$0.contentBinding.etCode.setText("");
    }


    //region AspectJ
    static {
        // Runs at class load, before any onClick can build a join point from onClickStaticPart.
        initJoinPoint();
    }

    private static  void initJoinPoint() {
        Factory factory = new Factory("BaseCheckEmailCodeFragment.java", ClearInputClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_login.base.ClearInputClickListener", "android.view.View", "v", "", "void"), 81);
    }

    /**
     * Declared without an initializer, so the value assigned in the earlier static block is not
     * overwritten.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart;
    //endregion

}
