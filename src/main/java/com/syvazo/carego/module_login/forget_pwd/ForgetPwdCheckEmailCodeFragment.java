/*
 * The second step of password recovery shows a code-entry screen for the account passed in. Resend
 * asks for a new code, and next verifies the typed code. Both requests go through the shared
 * userViewModel, and initData observes their LiveData results. A successful resend restarts the
 * countdown, and a successful verify moves on to the password-setting screen with the account and
 * code. The hadLogin flag only changes labels here and is passed on unchanged to the next screen.
 */
package com.syvazo.carego.module_login.forget_pwd;

import android.os.Bundle;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.base.BaseCheckEmailCodeFragment;
import com.syvazo.carego.module_login.databinding.LoginSignUpCheckEmailCodeBinding;
import com.syvazo.http_lib.model.BaseResponse;

public class ForgetPwdCheckEmailCodeFragment extends BaseCheckEmailCodeFragment {

    /**
     * Records whether recovery began while logged in. It is read from the arguments in initBinding
     * and passed on to ForgetPwdSetPwdFragment.
     */
    private boolean hadLogin;

    /**
     * This class reads hadLogin back under the same key. It uses accountType and account but never
     * assigns them, so the base class must fill those fields.
     */
    public static ForgetPwdCheckEmailCodeFragment newInstance(boolean hadLogin, int accountType, String account) {
        Bundle bundle = new Bundle();
        ForgetPwdCheckEmailCodeFragment fragment = new ForgetPwdCheckEmailCodeFragment();
        bundle.putBoolean("hadLogin", hadLogin);
        bundle.putInt("accountType", accountType);
        bundle.putString("account", account);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle arguments) {
        super.initBinding(arguments);
        // Missing arguments default to false, so the screen then uses the reset-password button
        // label and skips the custom title.
        hadLogin = getArguments().getBoolean("hadLogin", false);

        if (hadLogin) {
            binding.titleBar.setAllLocalTitle(R.string.login_forget_password_title);
            contentBinding.btnNext.setLocalText(R.string.login_next);
        } else {
            contentBinding.btnNext.setLocalText(R.string.login_reset_your_password);
        }

        // accountType 1 picks the phone wording for the tip, and any other value gets the email
        // wording.
        contentBinding.tvTip.setLocalText(1 == accountType ?
                R.string.login_forget_pwd_check_code_tip_phone :
                R.string.login_forget_pwd_check_code_tip_email);
    }

    @Override
    protected void initData() {
        super.initData();

        userViewModel.getCheckResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);
                // Loading is hidden on both success and error, so the dialog shown by onResendCode
                // always closes.
                hideLoading();
                startCountDown();
            }

            @Override
            public void onError(Resource<BaseResponse> resource) {
                super.onError(resource);
                hideLoading();
                showTipDialog(resource.getMessage());
            }
        });

        userViewModel.getVerifyResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);
                hideLoading();
                // The code is read from the field again when the response arrives, so it is
                // whatever the field holds at that moment.
                startWithPopTo(ForgetPwdSetPwdFragment.newInstance(
                        hadLogin,
                        accountType,
                        account,
                        contentBinding.etCode.getText().toString())
                        , ForgetPwdCheckEmailCodeFragment.class, true);
            }

            @Override
            public void onError(Resource<BaseResponse> resource) {
                super.onError(resource);
                hideLoading();
                showTipDialog(resource.getMessage());
            }
        });
    }

    @Override
    protected void onNextStep() {
        showLoading(true);
        // The last argument 2 is passed to requestVerify as it stands, and the outcome arrives
        // through the getVerifyResult observer.
        userViewModel.requestVerify(accountType, account, contentBinding.etCode.getText().toString(), 2);
    }

    @Override
    protected void onResendCode() {
        showLoading(true);
        userViewModel.checkCode(accountType, account);
    }
}
