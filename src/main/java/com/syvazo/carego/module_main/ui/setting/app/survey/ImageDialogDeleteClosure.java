package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the image delete body. state holds the listener, the view and the join point, in that
 * order.
 */
public class ImageDialogDeleteClosure extends AroundClosure {
    public ImageDialogDeleteClosure(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        SurveyImageDialog$2.ajc$inlineAccessMethod$com_syvazo_carego_module_main_ui_setting_app_survey_SurveyImageDialog$2$com_syvazo_carego_module_main_ui_setting_app_survey_SurveyImageDialog((SurveyImageDialog$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
