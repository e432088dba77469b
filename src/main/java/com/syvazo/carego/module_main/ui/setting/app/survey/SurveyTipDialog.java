/*
 * Non-cancelable dialog that greets the user by display name and offers accept or skip. initViews
 * wires the accept button and skip text to private handlers that forward to a SurveyTipListener
 * set through setListener, passing this dialog so the listener can close it. show widens the
 * window to full width after the base show.
 */
package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.syvazo.carego.module_base.dialog.MyBaseDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainDialogSurveyTipBinding;

public class SurveyTipDialog extends MyBaseDialog<MainDialogSurveyTipBinding> {

    private SurveyTipListener listener;

    public SurveyTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_dialog_survey_tip;
    }

    @Override
    protected void initViews() {
        super.initViews();

        binding.acceptButton.setOnClickListener(this::onAcceptClick);
        binding.skipText.setOnClickListener(this::onCancelClick);

        String contentFormat = getContext().getResources().getString(R.string.main_survey_tip_content);
        contentFormat = Translator.translate(contentFormat);
        String firstName = UserManager.getInstance().getDisplayName();
        // The translated template's #first_name placeholder becomes UserManager's display name;
        // String.replace throws NullPointerException if that name is null.
        contentFormat = contentFormat.replace("#first_name", firstName);
        binding.contentText.setText(contentFormat);

        String acceptButtonText = getContext().getResources().getString(R.string.main_survey_accept) + " ";
        binding.acceptButton.setLocalText(acceptButtonText);

        // Together these stop an outside touch and the back key from closing it, so the buttons'
        // listener decides when it ends.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();

        final Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Set after super.show so it applies to the shown window: full width, height wrapping
        // content.
        dialogWindow.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialogWindow.setAttributes(lp);
    }

    public void setListener(SurveyTipListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set the click does nothing, and since the dialog can't be cancelled it
     * stays open.
     */
    private void onAcceptClick(View view) {
        if (this.listener != null) {
            this.listener.onAccept(this);
        }
    }

    private void onCancelClick(View view) {
        if (this.listener != null) {
            this.listener.onReject(this);
        }
    }

    public interface SurveyTipListener {

        void onReject(Dialog dialog);

        void onAccept(Dialog dialog);
    }
}
