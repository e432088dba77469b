/*
 * Sign-up step that sets a password for an account confirmed by a verification code. newInstance
 * stores the account type, the account and the code as arguments for BaseSetPwdFragment. onSubmit
 * sends them together with the typed password. The setPwdResult observer opens the name step on
 * success, or shows the server message on error.
 */
package com.syvazo.carego.module_login.signup;

import android.os.Bundle;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.module.user.SetAccountPwdResponse;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_login.base.BaseSetPwdFragment;

public class SignUpSetPwdFragment extends BaseSetPwdFragment {
    public static SignUpSetPwdFragment newInstance(int type, String account, String verifyCode) {
        Bundle args = new Bundle();
        SignUpSetPwdFragment fragment = new SignUpSetPwdFragment();
        args.putInt("accountType", type);
        args.putString("account", account);
        args.putString("verifyCode", verifyCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();

        userViewModel.getSetPwdResult().observe(this, new BaseResouceLiveDataObserver<Resource<SetAccountPwdResponse>>() {
            @Override
            public void onSuccess(Resource<SetAccountPwdResponse> setAccountPwdResponseResource) {
                super.onSuccess(setAccountPwdResponseResource);
                hideLoading();
                // The response passed on holds the phone, email, uid and avatar that the name step
                // uses to fill in its fields.
                startChildFragment(SignUpSetNameFragment.newInstance(setAccountPwdResponseResource.getData()));
            }

            @Override
            public void onError(Resource<SetAccountPwdResponse> setAccountPwdResponseResource) {
                super.onError(setAccountPwdResponseResource);
                hideLoading();
                showTipDialog(setAccountPwdResponseResource.getMessage());
            }
        });
    }

    @Override
    protected void onSubmit() {
        // Either branch of the setPwdResult observer hides this loading indicator.
        showLoading(false);
        userViewModel.setAccountPassword(accountType, account, verifyCode, contentBinding.etPwd.getText().toString());
    }
}
