/*
 * Steps the survey step dialog back when its title-bar left icon is clicked, with the click going
 * through SingleClickAspect first. onClick packs this listener, the view and a join point into a
 * closure for the aspect's around advice. goBack logs and calls the dialog's onBackClick, the same
 * method the back key reaches.
 */
package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;
import com.syvazo.common.util.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StepDialogBackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final SurveyStepDialog this$0;

    static {
        ajc$preClinit();
    }

    StepDialogBackClickListener(SurveyStepDialog surveyStepDialog) {
        this.this$0 = surveyStepDialog;
    }

    // Routes the click through SingleClickAspect
    @Override
    @Keep
    @SingleClick
    public void onClick(View view) {
        SingleClickAspect.aspectOf().aroundJoinPoint(new StepDialogClickClosure(new Object[]{this, view, Factory.makeJP(clickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SurveyStepDialog.java", StepDialogBackClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.app.survey.StepDialogBackClickListener", "android.view.View", "v", "", "void"), 219);
    }

    /**
     * Takes the same three values that onClick puts in the closure array; only the owning dialog
     * is used.
     */
    static final void goBack(StepDialogBackClickListener clickListener, View view, JoinPoint joinPoint) {
        Logger.debug(clickListener.this$0.tag, "On tittle left icon click.");
        clickListener.this$0.onBackClick();
    }
}
