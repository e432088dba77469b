/*
 * Click listener for SurveySuggestDialog's upload icon whose click body runs through
 * SingleClickAspect's around advice. onClick packs itself, the View and a JoinPoint into a
 * SuggestDialogUploadClosure, links it to a ProceedingJoinPoint and hands that to the aspect. Only
 * if the advice proceeds does the closure call handleUploadClick_aroundBody0, which logs and asks
 * the owning dialog to submit.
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

class SuggestDialogUploadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SurveySuggestDialog this$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("SurveySuggestDialog.java", SuggestDialogUploadClickListener.class);
        // The static part describes onClick as a public method taking View v and returning void;
        // the static initializer fills it before any instance can click.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syvazo.carego.module_main.ui.setting.app.survey.SuggestDialogUploadClickListener", "android.view.View", "v", "", "void"), 108);
    }

    static {
        ajc$preClinit();
    }

    SuggestDialogUploadClickListener(SurveySuggestDialog surveySuggestDialog) {
        this.this$0 = surveySuggestDialog;
    }

    /**
     * Reached only through SuggestDialogUploadClosure.run, never called directly by onClick.
     */
    static final void handleUploadClick_aroundBody0(SuggestDialogUploadClickListener clickListener, View view, JoinPoint joinPoint) {
        Logger.debug(clickListener.this$0.tag, "On upload click.");
        clickListener.this$0.requestUploadSuggestion();
    }

    @Override
    @SingleClick
    @Keep
    public void onClick(View view) {
        // The state order here (this, view, JoinPoint) is the order the closure's run casts back.
        SuggestDialogUploadClosure suggestDialogUploadClosure = new SuggestDialogUploadClosure(new Object[]{this, view, Factory.makeJP(ajc$tjp_0, this, this, view)});
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        ProceedingJoinPoint linkClosureAndJoinPoint = suggestDialogUploadClosure.linkClosureAndJoinPoint(69648);
        aspectOf.aroundJoinPoint(linkClosureAndJoinPoint);
    }
}
