/*
 * Second step of changing the login email: the user enters the code sent to the new address and
 * confirms the binding. It extends BaseCheckEmailCodeFragment and replaces the texts, the
 * next-step action and the resend action. onNextStep sends accountType, account and the typed code
 * to updateLoginAccount, and onResendCode asks verifyCaptcha for a new code. Both show a loading
 * indicator, and the matching LiveData observer in initData hides it on success or error.
 */
package com.syvazo.carego.module_login.set_email;

import android.os.Bundle;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.base.BaseCheckEmailCodeFragment;
import com.syvazo.carego.module_login.component.LoginEventDispatcher;
import com.syvazo.http_lib.model.BaseResponse;

public class SetEmailCheckEmailCodeFragment extends BaseCheckEmailCodeFragment {

    /**
     * SetEmailFragment passes both values after a code was sent successfully, and keeping them in
     * arguments lets them survive re-creation of the fragment.
     */
    public static SetEmailCheckEmailCodeFragment newInstance(int accountType, String account) {
        Bundle args = new Bundle();
        SetEmailCheckEmailCodeFragment fragment = new SetEmailCheckEmailCodeFragment();

        args.putInt("accountType", accountType);
        args.putString("account", account);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle rootView) {
        super.initBinding(rootView);
        contentBinding.tvTip.setLocalText(R.string.login_setting_email_code_hint);
        contentBinding.btnNext.setLocalText(R.string.login_bind);
    }

    @Override
    protected void initData() {
        super.initData();

        // A resent code restarts the countdown, and errors show the server message. This screen
        // stays open either way.
        userViewModel.getCaptchaResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);

                SetEmailCheckEmailCodeFragment.this.hideLoading();
                // Only a successful resend restarts the countdown; after an error the old
                // countdown state stays as it was.
                startCountDown();
            }

            @Override
            public void onError(Resource<BaseResponse> resource) {

                super.onError(resource);
                SetEmailCheckEmailCodeFragment.this.hideLoading();
                SetEmailCheckEmailCodeFragment.this.showTipDialog(resource.getMessage());
            }
        });

        userViewModel.getUpdateResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);

                SetEmailCheckEmailCodeFragment.this.hideLoading();
                // After a successful update this fragment does not navigate itself; its only
                // outside effect is the notifyState call on the dispatcher singleton.
                LoginEventDispatcher.getInstance().notifyState(3);
            }

            @Override
            public void onError(Resource<BaseResponse> resource) {

                super.onError(resource);
                SetEmailCheckEmailCodeFragment.this.hideLoading();
                SetEmailCheckEmailCodeFragment.this.showTipDialog(resource.getMessage());
            }
        });
    }

    @Override
    protected void onNextStep() {
        showLoading(true);
        // The code is sent as typed, with no trimming or length check at this point.
        userViewModel.updateLoginAccount(accountType, account,
                contentBinding.etCode.getText().toString());
    }

    @Override
    protected void onResendCode() {
        showLoading(true);
        userViewModel.verifyCaptcha(accountType, account);
    }
}
