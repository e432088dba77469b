/*
 * Handles taps on the area-code text by opening the host fragment's area-code dialog, but only
 * through SingleClickAspect. onClick packs the listener, the view and a join point into a
 * CodeTextClickClosure and hands it to the aspect, and running that closure reaches
 * onClick_aroundBody0. The static join-point description is built once, in the static block,
 * before any click.
 */
package com.syvazo.carego.module_login.set_phone;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// click on the area code text, routed through SingleClickAspect
class AreaCodeTextClickListener implements View.OnClickListener {

	final SetPhoneFragment fragment;

	AreaCodeTextClickListener(SetPhoneFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Set once by the static block, and read by makeJP on every click.
	 */
	private static JoinPoint.StaticPart ajc$staticPart = null;
	private static void ajc$createStaticPart() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SetPhoneFragment.java", AreaCodeTextClickListener.class);
		ajc$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_login.set_phone.AreaCodeTextClickListener", "android.view.View", "v", "", "void"), 97);
	}

	/**
	 * The actual click body, reached only when the aspect runs CodeTextClickClosure; it opens the
	 * same dialog as the arrow listener.
	 */
	static final void onClick_aroundBody0(AreaCodeTextClickListener ajc$this,View v,JoinPoint ajc$this_) {
    ajc$this.fragment.showAreaCodeDialog();
	}

	@Override
	@SingleClick
@Keep
	public void onClick(View v) {
		JoinPoint ajc$tjp_0	 = Factory.makeJP(ajc$staticPart	, this, this, v);
		SingleClickAspect	aspect = SingleClickAspect.aspectOf();
		// The order listener, view, join point must match the casts in CodeTextClickClosure.run.
		Object[] ajc$state	 = new Object[]{this, v, ajc$tjp_0};
		aspect.aroundJoinPoint(new CodeTextClickClosure(ajc$state).linkClosureAndJoinPoint(69648));
	}
	static
 {
		ajc$createStaticPart();
	}

}
