/*
 * The last step of password recovery takes the account and the verified code from the arguments.
 * It collects a new password and submits all three through userViewModel.bindAccount. On success,
 * the hadLogin flag decides the exit: a dispatcher notification or a pop back to the login screen.
 * Failures show the server message.
 */
package com.syvazo.carego.module_login.forget_pwd;

import android.os.Bundle;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.base.BaseSetPwdFragment;
import com.syvazo.carego.module_login.component.LoginEventDispatcher;
import com.syvazo.carego.module_login.databinding.LoginSignUpSetPwdBinding;
import com.syvazo.carego.module_login.login.LoginOrSignUpFragment;
import com.syvazo.http_lib.model.BaseResponse;

public class ForgetPwdSetPwdFragment extends BaseSetPwdFragment {

    /**
     * Only this flag decides where the flow ends after a successful save.
     */
    private boolean hadLogin;

    /**
     * verifyCode is the code the previous screen already accepted. This class uses accountType,
     * account and verifyCode but never assigns them, so the base class reads them from these
     * arguments.
     */
    public static ForgetPwdSetPwdFragment newInstance(boolean hadLogin, int accountType, String account, String verifyCode) {
        Bundle bundle = new Bundle();
        ForgetPwdSetPwdFragment fragment = new ForgetPwdSetPwdFragment();
        bundle.putBoolean("hadLogin", hadLogin);
        bundle.putInt("accountType", accountType);
        bundle.putString("account", account);
        bundle.putString("verifyCode", verifyCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle arguments) {
        super.initBinding(arguments);
        hadLogin = getArguments().getBoolean("hadLogin", false);

        contentBinding.btnNext.setLocalText(R.string.login_save);
    }

    @Override
    protected void initData() {
        super.initData();
        userViewModel.getBindResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);
                hideLoading();
                if (hadLogin) {
                    // The state value 1 is passed to the dispatcher as it stands, and this path
                    // does not pop any fragments.
                    LoginEventDispatcher.getInstance().notifyState(1);
                } else {
                    // This is the path for a user who was not logged in: it pops back to
                    // LoginOrSignUpFragment with false as the second argument.
                    popToFragment(LoginOrSignUpFragment.class, false);
                }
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
    protected void onSubmit() {
        // Loading is shown with false here, unlike the code screens, which pass true. The
        // getBindResult observer registered in initData hides it.
        showLoading(false);
        // The new password is sent exactly as typed, without trimming.
        userViewModel.bindAccount(accountType, account, verifyCode, contentBinding.etPwd.getText().toString());
    }
}
