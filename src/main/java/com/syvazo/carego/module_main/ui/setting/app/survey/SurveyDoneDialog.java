package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.content.Context;

import com.syvazo.carego.module_base.dialog.MyBaseDialog;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainDialogSurveyDoneBinding;

/**
 * Last step of a survey: thanks the user; back or a tap outside closes it.
 */
public class SurveyDoneDialog extends MyBaseDialog<MainDialogSurveyDoneBinding> {

    public SurveyDoneDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_dialog_survey_done;
    }
}
