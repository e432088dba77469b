/*
 * Base screen for choosing a new password after a code check. initBinding reads accountType,
 * account and verifyCode from the arguments and copies the password field's visibility toggle onto
 * the repeat field. It enables the next button only while both fields pass
 * InputValidator.isValidPassword and hold the same text. A click on that button calls onSubmit,
 * which subclasses implement with the stored account data.
 */
package com.syvazo.carego.module_login.base;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.utils.InputValidator;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.databinding.LoginSignUpSetPwdBinding;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;

public abstract class BaseSetPwdFragment extends BaseTitleFragment<LoginSignUpSetPwdBinding> {
    protected int accountType;
    protected String account;
    protected String verifyCode;
    protected UserViewModel userViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.login_sign_up_set_pwd;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        // The arguments Bundle must be present; verifyCode is not used here but stays available to
        // subclasses for onSubmit.
        accountType = getArguments().getInt("accountType");
        account = getArguments().getString("account");
        verifyCode = getArguments().getString("verifyCode");

        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        binding.titleBar.setAllLocalTitle(R.string.login_set_your_password);

        //设置密码重复密码框绑定密码显示
        contentBinding.etPwd.setOnInputTypeChangeCallback(inputType -> { applyInputType(inputType);
        });
        contentBinding.btnNext.setOnClickListener(this::onClickToSubmit);
        // Stays disabled until a watcher sees two valid, equal entries.
        contentBinding.btnNext.setCanTouchWithTextColor(false);
        contentBinding.etPwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Both watchers test both fields because either one can be edited last. With etPwd
                // "abc12345" and etRePwd "abc1234", the button stays off until etRePwd gets the
                // final "5", and then only if the validator accepts the text.
                if (InputValidator.isValidPassword(s.toString()) && InputValidator.isValidPassword(contentBinding.etRePwd.getText().toString()) && s.toString().equals
                        (contentBinding.etRePwd.getText().toString())) {
                    contentBinding.btnNext.setCanTouchWithTextColor(true);
                } else {
                    contentBinding.btnNext.setCanTouchWithTextColor(false);
                }
            }
        });

        contentBinding.etRePwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                //重复密码输入
                if (InputValidator.isValidPassword(s.toString()) && InputValidator.isValidPassword(contentBinding.etPwd.getText().toString()) && s.toString().equals
                        (contentBinding.etPwd.getText().toString())) {
                    contentBinding.btnNext.setCanTouchWithTextColor(true);
                } else {
                    contentBinding.btnNext.setCanTouchWithTextColor(false);
                }
            }
        });
    }

    private void applyInputType(int inputType) {
        contentBinding.etRePwd.setInputType(inputType);
        // Puts the cursor after the existing text once the input type changes.
        contentBinding.etRePwd.setSelection(contentBinding.etRePwd.getText().length());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void onClickToSubmit(View v) {
        onSubmit();
    }

    protected abstract void onSubmit();


}
