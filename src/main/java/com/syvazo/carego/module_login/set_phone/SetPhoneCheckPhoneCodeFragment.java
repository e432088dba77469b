/*
 * Second step of changing the login phone: it checks the code sent to the new number and then
 * updates the account. It reuses BaseCheckEmailCodeFragment's layout and supplies its texts and
 * two actions. onNextStep sends the account type, the account and the entered code to
 * updateLoginAccount, and onResendCode requests a new code. Each action shows a loading indicator,
 * which the matching observer in initData hides; a successful update notifies LoginEventDispatcher
 * with state 2, and errors appear in a tip dialog.
 */
package com.syvazo.carego.module_login.set_phone;

import android.os.Bundle;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.base.BaseCheckEmailCodeFragment;
import com.syvazo.carego.module_login.component.LoginEventDispatcher;
import com.syvazo.carego.module_login.databinding.LoginSignUpCheckEmailCodeBinding;
import com.syvazo.http_lib.model.BaseResponse;

public class SetPhoneCheckPhoneCodeFragment extends BaseCheckEmailCodeFragment {


    /**
     * SetPhoneFragment passes its account type and the number formatted as "+<area code>
     * <number>".
     */
    public static SetPhoneCheckPhoneCodeFragment newInstance(int accountType, String account) {
        Bundle args = new Bundle();
        SetPhoneCheckPhoneCodeFragment fragment = new SetPhoneCheckPhoneCodeFragment();
        args.putInt("accountType", accountType);
        args.putString("account", account);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        contentBinding.tvTip.setLocalText(R.string.login_setting_phone_code_hint);
        contentBinding.btnNext.setLocalText(R.string.login_bind);

    }

    @Override
    protected void initData() {
        super.initData();

        // Result of resending the code. Success restarts the countdown, and errors are shown in a
        // dialog.
        userViewModel.getCaptchaResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> data) {
                super.onSuccess(data);
                hideLoading();
                startCountDown();
            }

            @Override
            public void onError(Resource<BaseResponse> data) {
                super.onError(data);
                hideLoading();
                showTipDialog(data.getMessage());
            }
        });

        // Result of updateLoginAccount started by onNextStep.
        userViewModel.getUpdateResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> data) {
                super.onSuccess(data);
                hideLoading();
                LoginEventDispatcher.getInstance().notifyState(2);
            }

            @Override
            public void onError(Resource<BaseResponse> data) {
                super.onError(data);
                hideLoading();
                showTipDialog(data.getMessage());
            }
        });
    }

    @Override
    protected void onNextStep() {
        showLoading(true);
        // The entered code is sent as typed, without checks at this step.
        userViewModel.updateLoginAccount(accountType,account,contentBinding.etCode.getText().toString());
    }

    @Override
    protected void onResendCode() {
        showLoading(true);
        userViewModel.verifyCaptcha(accountType, account);
    }
}
