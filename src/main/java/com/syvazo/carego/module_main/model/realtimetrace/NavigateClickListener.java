/*
 * Sends a click on the fragment's mode icon through SingleClickAspect's around advice instead of
 * calling the fragment directly. onClick bundles itself, the view and a join point built from the
 * static part into a FragmentClickAroundClosure. onClickAround holds the click's actual effect,
 * which is opening the fragment's navigation-app chooser.
 */
package com.syvazo.carego.module_main.model.realtimetrace;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NavigateClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0;

    final RealTimeTraceFragment fragment;

    NavigateClickListener(RealTimeTraceFragment fragment) {
        this.fragment = fragment;
    }


    static {
        // The static part is built once when the class loads, so every click reuses it.
        initJoinPoint();
    }


    private static void initJoinPoint() {
        Factory factory = new Factory("RealTimeTraceFragment.java", NavigateClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.model.realtimetrace.NavigateClickListener", "android.view.View", "v", "", "void"), 137);
    }

    /**
     * The view and join point are ignored; only the stored fragment is used.
     */
    static final void onClickAround(NavigateClickListener navigateClickListener, View view, JoinPoint joinPoint) {
        navigateClickListener.fragment.showChooseNavigateMapDialog();
    }

    @Override
    @SingleClick
    @Keep
    public void onClick(View v) {
        // The join point is made from the shared static part, with this listener as both this and
        // target and the clicked view as the argument.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        Object[] objArr = {this, v, makeJP};
        aspectOf.aroundJoinPoint(new FragmentClickAroundClosure(objArr).linkClosureAndJoinPoint(69648));

    }


}
