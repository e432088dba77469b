/*
 * Closes the survey image dialog when its back button is clicked, with the click going through
 * SingleClickAspect first. onClick packs this listener, the view and a join point built from the
 * static part into a closure, which it hands to the aspect's around advice. dismissDialog takes
 * those same three values and dismisses the owning dialog.
 */
package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.view.View;

import androidx.annotation.Keep;

import com.syvazo.common.aspect.SingleClick;
import com.syvazo.common.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageDialogBackClickListener implements View.OnClickListener {
    /**
     * Describes the signature of onClick; it is filled once when the class loads and reused for
     * every click's join point.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final SurveyImageDialog this$0;

    static {
        ajc$preClinit();
    }

    ImageDialogBackClickListener(SurveyImageDialog surveyImageDialog) {
        this.this$0 = surveyImageDialog;
    }

    // Routes the click through SingleClickAspect
    @Override
    @Keep
    @SingleClick
    public void onClick(View view) {
        SingleClickAspect.aspectOf().aroundJoinPoint(new ImageDialogClickClosure(new Object[]{this, view, Factory.makeJP(clickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SurveyImageDialog.java", ImageDialogBackClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.app.survey.ImageDialogBackClickListener", "android.view.View", "v", "", "void"), 91);
    }

    static final void dismissDialog(ImageDialogBackClickListener clickListener, View view, JoinPoint joinPoint) {
        clickListener.this$0.dismiss();
    }
}
