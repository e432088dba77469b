/*
 * Closes the survey suggestion dialog when the close control is tapped. onClick builds a join
 * point from the static part prepared at class load, packs it with this listener and the view into
 * SuggestDialogCloseClickClosure, and hands the linked ProceedingJoinPoint to SingleClickAspect's
 * around advice. If the advice proceeds, the closure's run calls handleCloseClick_aroundBody0,
 * which logs and dismisses the dialog. The only instance state is this$0, the dialog fixed at
 * construction.
 */
package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.util.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Close button listener. The click is routed through SingleClickAspect like the upload button, and
 * the body dismisses only a dialog still showing.
 */
class SuggestDialogCloseClickListener implements View.OnClickListener {
    /**
     * Describes onClick's execution; it stays null until the static initializer fills it, and each
     * click's join point is built from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SurveySuggestDialog this$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("SurveySuggestDialog.java", SuggestDialogCloseClickListener.class);
        // The signature strings name onClick(View v) returning void on this listener, so the join
        // point reports that method rather than the body method.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.app.survey.SuggestDialogCloseClickListener", "android.view.View", "v", "", "void"), 117);
    }

    static {
        ajc$preClinit();
    }

    SuggestDialogCloseClickListener(SurveySuggestDialog surveySuggestDialog) {
        this.this$0 = surveySuggestDialog;
    }

    /**
     * Static, so the closure can call it with the listener passed in; the view and join point are
     * not used.
     */
    static final void handleCloseClick_aroundBody0(SuggestDialogCloseClickListener clickListener, View view, JoinPoint joinPoint) {
        Logger.debug(clickListener.this$0.tag, "On tittle left icon click.");
        // Guards against dismissing a dialog that is already closed.
        if (clickListener.this$0.isShowing()) {
            clickListener.this$0.dismiss();
        }
    }

    @Override
    @SingleClick
    @Keep
    public void onClick(View view) {
        // The state array order must match what SuggestDialogCloseClickClosure unpacks.
        SuggestDialogCloseClickClosure suggestDialogCloseClickClosure = new SuggestDialogCloseClickClosure(new Object[]{this, view, Factory.makeJP(ajc$tjp_0, this, this, view)});
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        ProceedingJoinPoint linkClosureAndJoinPoint = suggestDialogCloseClickClosure.linkClosureAndJoinPoint(69648);
        aspectOf.aroundJoinPoint(linkClosureAndJoinPoint);
    }
}
