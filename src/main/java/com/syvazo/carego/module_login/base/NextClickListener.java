/*
 * Click handler for the next button on the code screen. onClick bundles itself, the view and a
 * join point into a state array and passes a KeyboardNextClosure to
 * SingleClickAspect.aroundJoinPoint. If the aspect proceeds, hideKeyboardAndNext closes the
 * keyboard for etCode and then calls the fragment's onNextStep.
 */
package com.syvazo.carego.module_login.base;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.util.KeyboardUtils;

import org.aspectj.runtime.reflect.Factory;

class NextClickListener implements android.view.View.OnClickListener {

    final BaseCheckEmailCodeFragment this$0;


    NextClickListener(BaseCheckEmailCodeFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    @Keep
    @SingleClick
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        // The slot order must match the casts in KeyboardNextClosure.run.
        Object[] state = new Object[3];
        state[0] = this;
        state[1] = view;
        state[2] = joinPoint;
        aspectOf.aroundJoinPoint(new KeyboardNextClosure(state).linkClosureAndJoinPoint(69648)
        );
    }

    static final void hideKeyboardAndNext(NextClickListener this$0,View v,org.aspectj.lang.JoinPoint jp) {
        // The keyboard is closed first, before onNextStep runs the subclass's next action.
        KeyboardUtils.hideKeyboard(this$0.this$0.getContext(), this$0.this$0.contentBinding.etCode);
        this$0.this$0.onNextStep();
    }


    //region AspectJ
    static {
        initJoinPoint();
    }

    private static  void initJoinPoint() {
        Factory factory = new Factory("BaseCheckEmailCodeFragment.java", NextClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_login.base.NextClickListener", "android.view.View", "v", "", "void"), 100);
    }

    /**
     * Declared without an initializer, so the value set in the earlier static block stays.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart;
    //endregion

}
