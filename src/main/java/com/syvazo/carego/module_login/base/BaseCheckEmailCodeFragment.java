/*
 * Base screen for entering a verification code sent to a phone or e-mail account. initBinding
 * reads the account from the arguments, wires the input watcher and three click listeners, then
 * starts a 90-second countdown. When the countdown ends, the resend icon replaces the timer text.
 * Subclasses supply onResendCode and onNextStep, which ResendClickListener and NextClickListener
 * call, and they read the typed code through getInputCode.
 */
package com.syvazo.carego.module_login.base;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.databinding.LoginSignUpCheckEmailCodeBinding;
import com.syvazo.common.util.KeyboardUtils;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;

public abstract class BaseCheckEmailCodeFragment extends BaseTitleFragment<LoginSignUpCheckEmailCodeBinding> {
    /**
     * 1 selects the phone tip text; any other value selects the e-mail tip.
     */
    protected int accountType;
    protected String account;
    protected UserViewModel userViewModel;
    /**
     * Set to null when the timer finishes, when the view is destroyed and before a restart, so it
     * is non-null only while a countdown may still tick.
     */
    protected CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.login_sign_up_check_email_code;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);

        // getArguments() is used without a null check, so the fragment must be created with a
        // Bundle holding accountType and account; a missing accountType reads as 0, which picks
        // the e-mail tip.
        accountType = getArguments().getInt("accountType");
        account = getArguments().getString("account");

        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);

        contentBinding.tvTip.setLocalText(1 == accountType? R.string.login_check_phone_code_tip : R.string
                .login_check_email_code_tip);

        contentBinding.etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                //输入不为空时显示显示
                if (!TextUtils.isEmpty(s.toString())) {
                    contentBinding.ivInputDel.setVisibility(View.VISIBLE);
                    contentBinding.btnNext.setCanTouchWithTextColor(true);
                } else {
                    contentBinding.btnNext.setCanTouchWithTextColor(false);
                    contentBinding.ivInputDel.setVisibility(View.GONE);
                }
            }
        });
        // The watcher fires only when the text changes, so the button starts disabled to match the
        // empty field.
        contentBinding.btnNext.setCanTouchWithTextColor(false);
        contentBinding.ivInputDel.setOnClickListener(new ClearInputClickListener(this));

        contentBinding.ivResend.setOnClickListener(new ResendClickListener(this));
        contentBinding.btnNext.setOnClickListener(new NextClickListener(this));
        // Runs once per binding; subclasses can call startCountDown again, for example after
        // resending a code.
        startCountDown();
    }


    @Override
    protected void initData() {
        super.initData();
    }

    protected abstract void onResendCode() ;

    protected abstract void onNextStep() ;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        //收起键盘
        KeyboardUtils.hideKeyboard(getContext(), contentBinding.etCode);
    }

    protected void startCountDown(){
        // Cancelling the old timer first stops two timers from writing tvTime at the same time.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        contentBinding.tvTime.setVisibility(View.VISIBLE);
        contentBinding.ivResend.setVisibility(View.GONE);
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45,300 ms left shows "45s".
                int second = (int) (millisUntilFinished / 1000);
                contentBinding.tvTime.setText(second + "s");
            }

            @Override
            public void onFinish() {
                // Cleared so that onDestroyView and the next startCountDown do not cancel a timer
                // that has already finished.
                countDownTimer = null;
                contentBinding.tvTime.setVisibility(View.GONE);
                contentBinding.ivResend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    protected String getInputCode() {
        return contentBinding.etCode.getText().toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further ticks from touching contentBinding after the view is gone.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
