/*
 * Handles the code-entry step of sign-up. onNextStep verifies the typed code through
 * requestVerifyDefault, and on success the screen opens SignUpSetPwdFragment with the account
 * type, account and that code. onResendCode requests a new code, and a successful send starts the
 * countdown. Both result observers turn error -12 into a registered-account tip, using the email
 * text when accountType is 2 and the phone text otherwise.
 */
package com.syvazo.carego.module_login.signup;

import android.os.Bundle;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.base.BaseCheckEmailCodeFragment;
import com.syvazo.http_lib.model.BaseResponse;

public class SignUpCheckEmailCodeFragment extends BaseCheckEmailCodeFragment {

  public static SignUpCheckEmailCodeFragment newInstance(int accountType, String account) {
    Bundle bundle = new Bundle();

    SignUpCheckEmailCodeFragment fragment = new SignUpCheckEmailCodeFragment();
    bundle.putInt("accountType", accountType);
    bundle.putString("account", account);

    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void initData() {
    super.initData();
    // Answer to sendCode, triggered by onResendCode.
    userViewModel.getSendCodeResult()
        .observe(this, new BaseResouceLiveDataObserver() {
          public void handleSuccess(Resource<BaseResponse> resource) {
            super.onSuccess(resource);
            hideLoading();
            // The countdown restarts only once the server has accepted the resend.
            startCountDown();
          }

          public void handleError(Resource<BaseResponse> resource) {
            super.onError(resource);
            hideLoading();
            // -12: the account is already registered
            if (-12 == resource.getCode()) {
              showTipFromResource(accountType == 2 ? R.string.tip_email_registered :
                  R.string.tip_phone_registered);
            } else {
              showTipDialog(resource.getMessage());
            }
          }

          @Override
          public void onSuccess(Object o) {
            handleSuccess((Resource) o);
          }

          @Override
          public void onError(Object o) {
            handleError((Resource) o);
          }
        });

    // Answer to requestVerifyDefault, triggered by onNextStep.
    userViewModel.getVerifyResult()
        .observe(this, new BaseResouceLiveDataObserver() {

          public void handleSuccess(Resource<BaseResponse> resource) {
            super.onSuccess(resource);
            hideLoading();
            // getInputCode is read again here, so the password step receives whatever the code
            // field holds when the success arrives.
            startFragment(SignUpSetPwdFragment
                .newInstance(accountType, account, getInputCode()));
          }

          public void handleError(Resource<BaseResponse> resource) {
            super.onError(resource);
            hideLoading();
            // Same -12 mapping as the send-code observer: accountType 2 shows the email tip, any
            // other value the phone tip.
            if (-12 == resource.getCode()) {
              showTipFromResource(accountType == 2 ? R.string.tip_email_registered :
                  R.string.tip_phone_registered);
            } else {
              showTipDialog(resource.getMessage());
            }
          }

          @Override
          public void onSuccess(Object o) {
            handleSuccess((Resource) o);
          }

          @Override
          public void onError(Object o) {
            handleError((Resource) o);
          }
        });
  }

  @Override
  protected void onNextStep() {
    showLoading(false);
    // Loading stays visible until the getVerifyResult observer hides it on success or error.
    userViewModel.requestVerifyDefault(accountType, account, getInputCode());
  }

  @Override
  protected void onResendCode() {
    showLoading(true);
    userViewModel.sendCode(accountType, account);
  }
}
