/*
 * Screen that both logs in and creates accounts, with one account field and one password field
 * whose use changes with the mode. The title view's tag holds the mode: ChangeMethodClickListener
 * flips it and calls showLoginMode or showSignUpMode, and isLoginMode reads it for the text
 * watchers and SubmitClickListener. Submitting goes to UserViewModel, and the LiveData observers
 * registered in initData react to the answer. A successful login finishes the activity, and a
 * successful code request opens the code check screen. Credentials are stored per account type in
 * KvStorage on login and put back into the fields from initData.
 */
package com.syvazo.carego.module_login.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.SwipeBackFragment;
import com.syvazo.carego.module_base.dialog.BaseScaleFragmentDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.user.LoginResponse;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.permission.LocationNotificationRequestFragment;
import com.syvazo.carego.module_base.utils.InputValidator;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.component.LoginEventDispatcher;
import com.syvazo.carego.module_login.databinding.LoginFragmentLoginBinding;
import com.syvazo.carego.module_login.forget_pwd.ForgetPwdInputAccountFragment;
import com.syvazo.carego.module_login.privacy.UserSeviceAgreementDialog;
import com.syvazo.carego.module_login.set_phone.ChooseAreaCodeDialog;
import com.syvazo.carego.module_login.signup.SignUpCheckEmailCodeFragment;
import com.syvazo.common.util.KvStorage;
import com.syvazo.common.util.Logger;
import com.syvazo.common.util.PermissionUtils;
import com.syvazo.common.util.TextSpanUtil;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;
import com.syvazo.http_lib.model.BaseResponse;

import java.util.ArrayList;

public class LoginOrSignUpFragment extends SwipeBackFragment<LoginFragmentLoginBinding> {

    protected UserViewModel userViewModel;
    /**
     * Value 1 selects phone handling and any other value email handling. The default 2 is replaced
     * in initBinding by the argument, and a missing argument reads as 0.
     */
    protected int accountType = 2;
    /**
     * Action code kept while the privacy dialog is open; onPrivacyResult maps 96 to sign-up and 97
     * to the third-party dialog.
     */
    private int pendingPrivacyAction;
    /**
     * Dialing code used only for phone accounts. initBinding resets it to 86, and
     * ChooseAreaCodeDialog can replace it.
     */
    private String areaCode;

    /**
     * accountType travels in the arguments Bundle, so initBinding can read it back, also when the
     * fragment is recreated.
     */
    public static LoginOrSignUpFragment newInstance(int accountType) {
        Bundle bundle = new Bundle();
        bundle.putInt("accountType", accountType);
        LoginOrSignUpFragment fragment = new LoginOrSignUpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_login;
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        setSwipeBackEnable(false);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        accountType = getArguments().getInt("accountType");
        areaCode = "86";
        // The submit button starts disabled, and only the text watchers below turn it on.
        binding.btnLogin.setCanTouchWithTextColor(false);
        binding.etAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Login needs a non-empty, type-valid account and a valid password. Sign-up checks
                // only the account, since submitSignUp sends only the account name.
                if (isLoginMode()) {
                    if (!TextUtils.isEmpty(s.toString())
                            && InputValidator.validate(accountType, s.toString().trim())
                            && InputValidator.isValidPassword(binding.etPassword.getText().toString()))
                        binding.btnLogin.setCanTouchWithTextColor(true);
                    else binding.btnLogin.setCanTouchWithTextColor(false);
                } else {
                    if (!TextUtils.isEmpty(s.toString())
                            && InputValidator.validate(accountType, s.toString().trim()))
                        binding.btnLogin.setCanTouchWithTextColor(true);
                    else binding.btnLogin.setCanTouchWithTextColor(false);
                }
            }
        });
        binding.etPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Outside login mode a password edit leaves the button as the account watcher set
                // it.
                if (isLoginMode()) {
                    if (InputValidator.isValidPassword(s.toString())
                            && !TextUtils.isEmpty(binding.etAccount.getText().toString())
                            && InputValidator.validate(accountType, binding.etAccount.getText().toString().trim()))
                        binding.btnLogin.setCanTouchWithTextColor(true);
                    else binding.btnLogin.setCanTouchWithTextColor(false);
                }
            }
        });
        binding.btnLogin.setOnClickListener(new SubmitClickListener(this));
        // tag 0 = login mode, 1 = sign-up mode
        binding.tvTitle.setTag(1);
        binding.tvTitle.setOnClickListener(new ChangeMethodClickListener(this));
        binding.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ForgetPwdInputAccountFragment prefilled with the account type, the area
                // code and the raw account text.
                startFragment(ForgetPwdInputAccountFragment.newInstance(accountType, areaCode, binding.etAccount.getText().toString()));

            }
        });
        binding.btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectThirdPartyLoginDialog(getActivity()).show();
            }
        });
        // In phone mode the tvForgetPassword view shows the dialing code, for example "+86", and
        // ivPasswordToggle opens the area code picker. Email mode hides both views.
        if (1 == accountType) {
            binding.etAccount.setLocalHint(R.string.phone_number);
            binding.tvForgetPassword.setVisibility(View.VISIBLE);
            binding.ivPasswordToggle.setVisibility(View.VISIBLE);
            binding.tvForgetPassword.setText("+" + areaCode);
            binding.ivPasswordToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ChooseAreaCodeDialog(LoginOrSignUpFragment.this, areaCode, new BaseScaleFragmentDialog.ResultListener() {
                        @Override
                        public void onResult(Bundle result) {
                            // A null result keeps the old areaCode. Otherwise the new code is
                            // shown and is used from then on by getAccountName.
                            if (result != null) {
                                areaCode = result.getString("DATA");
                                binding.tvForgetPassword.setLocalText("+" + areaCode);
                                Logger.debug(TAG, "choose area code: " + areaCode);
                            }
                        }
                    }).show();
                }
            });
        } else {
            binding.etAccount.setLocalHint(R.string.email_address);
            binding.tvForgetPassword.setVisibility(View.GONE);
            binding.ivPasswordToggle.setVisibility(View.GONE);
        }
        // Matches the tag of 1 set above, so the screen opens in sign-up mode.
        showSignUpMode();
        requestLocationPermission();
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the fields from values stored by saveCredentials for the current account type, or
        // with empty text when none exist.
        restoreSavedCredentials();
        // Result of submitSignUp. On success the code check screen opens for the same account
        // name. Code -12 shows a tip chosen by account type, and any other error shows the server
        // message.
        userViewModel.getSendCodeResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);
                hideLoading();
                SignUpCheckEmailCodeFragment fragment = SignUpCheckEmailCodeFragment.newInstance(accountType, getAccountName());
                startFragment(fragment);
            }

            @Override
            public void onError(Resource<BaseResponse> resource) {
                super.onError(resource);
                hideLoading();
                if (-12 == resource.getCode()) {
                    showTipFromResource(accountType == 2 ? R.string.tip_email_registered : R.string.tip_phone_registered);
                } else {
                    showTipDialog(resource.getMessage());
                }

            }
        });
        userViewModel.getLoginResult().observe(this, new Observer<Resource<LoginResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<LoginResponse> loginResponseResource) {
                // LOADING shows the spinner again (submitLogin already showed it). SUCCESS
                // notifies LoginEventDispatcher and closes the whole activity. ERROR shows a fixed
                // tip for code -11 and the server message otherwise.
                switch (loginResponseResource.getStatus()) {
                    case LOADING:
                        Logger.debug(TAG, "onChanged: LOADING");
                        showLoading(true);
                        break;
                    case SUCCESS:
                        Logger.debug(TAG, "onChanged: SUCCESS");
                        hideLoading();
                        LoginEventDispatcher.getInstance().dispatchStart();
                        getActivity().finish();
                        break;
                    case ERROR:
                        Logger.debug(TAG, "onChanged: ERROR");
                        hideLoading();
                        if (loginResponseResource.getCode() == -11) {
                            showTipFromResource(R.string.login_no_user);
                        } else {
                            showTipDialog(loginResponseResource.getMessage());
                        }
                        break;
                }
            }
        });
    }


    /**
     * The action is stored first because the dialog's answer arrives later in onPrivacyResult,
     * which needs it to choose what to continue with.
     */
    void requestPrivacyAgreement(int action) {
        pendingPrivacyAction = action;
        UserSeviceAgreementDialog agreementDialog = new UserSeviceAgreementDialog(this, false, true, new BaseScaleFragmentDialog.ResultListener() {
            @Override
            public void onResult(Bundle result) {
                onPrivacyResult(result);
            }
        });
        agreementDialog.show();
    }

    private void onPrivacyResult(Bundle result) {
        Logger.info(TAG, "onReadPrivacyResult");
        // A missing result or a refusal only logs, so the pending action is dropped.
        if (result == null) {
            Logger.warn(TAG, "Not get result from privacy.");
            return;
        }
        boolean isAgree = result.getBoolean("DATA", false);
        if (isAgree) {
            // 96 comes from SubmitClickListener and resumes the sign-up request, 97 opens the
            // third-party dialog, and any other code is only logged.
            if (96 == pendingPrivacyAction) {
                Logger.info(TAG, "Accept privacy policy by user, continue create account.");
                submitSignUp();
            } else if (97 == pendingPrivacyAction) {
                Logger.info(TAG, "Accept privacy policy by user, continue create account by third part.");
                new SelectThirdPartyLoginDialog(getActivity()).show();
            } else {
                Logger.warn(TAG, "No define this kind operation.");
            }
        } else {
            Logger.warn(TAG, "Not accept privacy.");
        }
    }

    /**
     * Does not change the mode tag; callers set it first, because the setText calls below fire the
     * text watchers, which read isLoginMode.
     */
    final void showLoginMode() {
        binding.rootLayout.setVisibility(View.VISIBLE);
        binding.btnLogin.setLocalText(R.string.login_login);
        binding.tvRegister.setVisibility(View.VISIBLE);
        // Re-setting each field's own text fires its watcher, so the submit button is re-checked
        // under login rules, which also require the password.
        binding.etAccount.setText(binding.etAccount.getText());
        binding.etPassword.setText(binding.etPassword.getText());
        binding.btnRegister.setLocalText(R.string.login_login_with_other_way);
        SpannableStringBuilder ssb = new SpannableStringBuilder()
                .append(TextSpanUtil.createStyledText(getContext(),
                        Translator.translate(getResources().getString(R.string.login_have_no_account)),
                        R.style.LoginChangeMethodDesStyle))
                .append(" ")
                .append(TextSpanUtil.createStyledText(getContext(),
                        Translator.translate(getResources().getString(R.string.login_sign_up)),
                        R.style.LoginChangeMethodStyle));
        binding.tvTitle.setText(ssb);
        binding.etAccount.clearFocus();
        binding.etPassword.clearFocus();
    }

    final void showSignUpMode() {
        // Hides rootLayout and tvRegister, which are shown only in login mode.
        binding.rootLayout.setVisibility(View.GONE);
        binding.btnLogin.setLocalText(R.string.login_creat_account);
        binding.tvRegister.setVisibility(View.GONE);
        // Only the account text is re-set: in sign-up mode the password watcher does nothing, so
        // the account watcher alone decides the button.
        binding.etAccount.setText(binding.etAccount.getText());
        binding.btnRegister.setLocalText(R.string.login_signup_with_other_way);
        SpannableStringBuilder ssb = new SpannableStringBuilder()
                .append(TextSpanUtil.createStyledText(getContext(),
                        Translator.translate(getResources().getString(R.string.login_have_account)),
                        R.style.LoginChangeMethodDesStyle))
                .append(" ")
                .append(TextSpanUtil.createStyledText(getContext(),
                        Translator.translate(getResources().getString(R.string.login_login)),
                        R.style.LoginChangeMethodStyle));
        binding.tvTitle.setText(ssb);
        binding.etAccount.clearFocus();
        binding.etPassword.clearFocus();
    }


    /**
     * The title tag must hold an Integer, which initBinding and ChangeMethodClickListener always
     * set.
     */
    final boolean isLoginMode() {
        return (int) binding.tvTitle.getTag() == 0;
    }

    /**
     * Credentials are saved before the request, so they stay stored even if the login fails.
     */
    final void submitLogin() {
        showLoading(true);
        saveCredentials();
        userViewModel.login(accountType, getAccountName(), binding.etPassword.getText().toString());
    }

    /**
     * Only the account name is sent; the answer arrives through getSendCodeResult, observed in
     * initData.
     */
    final void submitSignUp() {
        showLoading(true);
        userViewModel.sendCode(accountType, getAccountName());
    }


    /**
     * When coarse location is not granted and the fragment is attached, opens
     * LocationNotificationRequestFragment on top of this screen.
     */
    private void requestLocationPermission() {
        ArrayList<String> neededPermissions = new ArrayList<>();
        neededPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
        if (isAdded() && getActivity() != null && !PermissionUtils.hasAnyPermission(getContext(), neededPermissions)) {
            this.startFragment(LocationNotificationRequestFragment.newInstance(1));
        }
    }

    /**
     * Each key carries the account type, for example KEY_PWD2 for email and KEY_PWD1 for phone, so
     * each type keeps its own saved values.
     */
    private String getPasswordKey() {
        return "KEY_PWD" + accountType;
    }

    private void restoreSavedCredentials() {

        binding.etAccount.setText(KvStorage.getString(getUserNameKey(), ""));
        binding.etPassword.setText(KvStorage.getString(getPasswordKey(), ""));
    }

    private String getRememberPasswordKey() {
        return "KEY_IS_REMEBER_PWD" + accountType;
    }

    private String getUserNameKey() {
        return "KEY_USER_NAME" + accountType;
    }

    /**
     * A phone account becomes "+", the area code, a space and the untrimmed input, for example
     * "+86 5551234". Email input is trimmed and has no prefix.
     */
    protected String getAccountName() {
        if (1 == accountType) {
            return "+" + areaCode + " " + binding.etAccount.getText().toString();
        } else return binding.etAccount.getText().toString().trim();
    }

    /**
     * Stores a remember flag, the raw account text without the area code, the password and the
     * last account type. restoreSavedCredentials reads the same per-type keys back.
     */
    protected void saveCredentials() {
        KvStorage.putBoolean(getRememberPasswordKey(), true);
        KvStorage.putString(getUserNameKey(), binding.etAccount.getText().toString());
        KvStorage.putString(getPasswordKey(), binding.etPassword.getText().toString());
        KvStorage.putInt("KEY_LOGIN_TYPE", accountType);
    }
}
