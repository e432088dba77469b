/*
 * First step of changing the login email: the user types a new address, which is checked on the
 * device before a verification code is requested. A text watcher enables the next button only for
 * non-empty input that InputValidator accepts as an email. A click stores the address in a field
 * and calls verifyCaptcha on a UserViewModel scoped to this fragment. The captcha observer then
 * hides the loading indicator and either pushes SetEmailCheckEmailCodeFragment with the same
 * account type and address or shows the server message.
 */
package com.syvazo.carego.module_login.set_email;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.utils.InputValidator;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.databinding.LoginFragmentSettingCommonBinding;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;
import com.syvazo.http_lib.model.BaseResponse;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SetEmailFragment extends BaseTitleFragment<LoginFragmentSettingCommonBinding> {


    /**
     * The same value goes to verifyCaptcha and to the next screen, so both steps use the same
     * account type.
     */
    private int accountType = 2;
    private UserViewModel userViewModel;
    /**
     * Written on click before the request is sent, because the success observer reads it to build
     * the next screen.
     */
    private String email;

    public static SetEmailFragment newInstance() {
        SetEmailFragment fragment = new SetEmailFragment();
        return fragment;

    }

    @Override
    protected void initBinding(Bundle rootView) {
        super.initBinding(rootView);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        binding.titleBar.setAllLocalTitle(R.string.login_setting_email_address);
        contentBinding.etInput.setLocalHint(R.string.login_setting_input_email_address_hint);
        contentBinding.btnNext.setLocalText(R.string.login_next);

        // The button starts disabled because the field starts empty, and only the watcher below
        // enables it again.
        contentBinding.btnNext.setCanTouchWithTextColor(false);

        contentBinding.etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // An empty string disables the button at once without calling the validator. For a
                // non-empty string such as "a@b", the result depends only on
                // InputValidator.isEmail.
                contentBinding.btnNext.setCanTouchWithTextColor(!TextUtils.isEmpty(s.toString()) && InputValidator.isEmail(s.toString()));
            }
        });
        contentBinding.btnNext.setOnClickListener(view -> onTitleLeftClicked(view));
    }

    @Override
    protected void initData() {
        super.initData();
        userViewModel.getCaptchaResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);
                Logger.d(TAG, "send modify verify code to mailbox success");
                SetEmailFragment.this.hideLoading();
                // The next screen gets the address captured at click time, not whatever the field
                // holds now.
                SetEmailFragment.this.startFragment(SetEmailCheckEmailCodeFragment.newInstance(accountType, email));
            }

            @Override
            public void onError(Resource<BaseResponse> resource) {

                super.onError(resource);
                Logger.d(TAG, "send modify verify code to mailbox error: " + resource.getMessage());
                SetEmailFragment.this.hideLoading();
                SetEmailFragment.this.showTipDialog(resource.getMessage());
            }
        });
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    private void onTitleLeftClicked(View view) {
        showLoading(true);
        // The field is read unchanged, so any surrounding spaces are sent too. The watcher has
        // already required that InputValidator accept it.
        email = contentBinding.etInput.getText().toString();

        userViewModel.verifyCaptcha(accountType, email);
        // The log line is written after the request call, so it appears whatever the request's
        // outcome.
        Logger.log(TAG, "try to send modify verify code to mailbox: " + email);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_setting_common;
    }
}
