/*
 * The first step of password recovery takes an email address or, for accountType 1, a phone number
 * with a selectable area code. Tapping next asks the server to check or send a code for that
 * account. The next button is enabled only while InputValidator accepts the text. The area-code
 * picker updates the areaCode field, which getAccountText reads later. When the check succeeds,
 * the formatted account goes to ForgetPwdCheckEmailCodeFragment with hadLogin false. On failure,
 * an unregistered account gets a tip matched to its type, and any other error shows the server
 * message.
 */
package com.syvazo.carego.module_login.forget_pwd;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.dialog.BaseScaleFragmentDialog;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.utils.InputValidator;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.databinding.LoginFragmentForgetPwdInputAccountBinding;
import com.syvazo.carego.module_login.set_phone.ChooseAreaCodeDialog;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.edittext.EmojiFilterEditText;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;
import com.syvazo.http_lib.model.BaseResponse;

public class ForgetPwdInputAccountFragment
        extends BaseTitleFragment<LoginFragmentForgetPwdInputAccountBinding> {

    /**
     * Scoped to this fragment. The click handler sends through it and initData observes its check
     * result, so both use the same LiveData.
     */
    private UserViewModel userViewModel;

    private int accountType;
    private String account;
    /**
     * Holds the dialing prefix without the plus sign. It starts from the arguments and changes
     * whenever the area-code dialog returns data.
     */
    private String areaCode;

    public static ForgetPwdInputAccountFragment newInstance(int accountType, String areaCode, String inputEdit) {
        Bundle bundle = new Bundle();
        bundle.putInt("accountType", accountType);
        bundle.putString("areaCode", areaCode);
        bundle.putString("account", inputEdit);
        ForgetPwdInputAccountFragment fragment = new ForgetPwdInputAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the account string sent to the server and to the next screen. For a phone, areaCode
     * 86 and field text 1234 give "+86 1234", and that field text is not trimmed. For other types
     * the trimmed field text is returned.
     */
    private String getAccountText() {
        if (1 == accountType) {
            return "+" + areaCode + " " + contentBinding.etEmail.getText().toString();
        } else {
            return contentBinding.etEmail.getText().toString().trim();
        }
    }

    @Override
    protected void initBinding(Bundle arguments) {
        super.initBinding(arguments);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);

        accountType = getArguments().getInt("accountType");
        account = getArguments().getString("account");
        areaCode = getArguments().getString("areaCode");

        binding.titleBar.setAllLocalTitle(R.string.login_forget_password_title);

        contentBinding.etEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Validation checks the raw field text against accountType, not the prefixed form
                // that getAccountText builds.
                contentBinding.btnNext.setCanTouchWithTextColor(
                        InputValidator.validate(accountType, editable.toString()));
            }
        });
        contentBinding.etEmail.setOnEditTextDrawableClickListener(new EmojiFilterEditText.OnDrawableClickListener() {
            @Override
            public void onEditTextDrawableClick(int index, Drawable drawable) {
                // Only the drawable reported at index 2 clears the field, and other indexes do
                // nothing.
                if (index == 2) {
                    contentBinding.etEmail.setText("");
                }
            }
        });

        // The button starts disabled. The watcher was attached before the prefill below, so
        // setting a valid prefilled account re-enables it through afterTextChanged.
        contentBinding.btnNext.setCanTouchWithTextColor(false);
        contentBinding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(true);
                // getAccountText is called at click time, so it uses the area code that is current
                // then.
                userViewModel.checkCode(accountType, getAccountText());
            }
        });

        if (!TextUtils.isEmpty(account)) {
            contentBinding.etEmail.setText(account);
        }

        if (1 == accountType) {
            // Phone mode clears the field's compound drawables and shows the area-code label and
            // picker instead.
            contentBinding.etEmail.setCompoundDrawables(null, null, null, null);
            contentBinding.etEmail.setLocalHint(R.string.phone_number);

            contentBinding.tvAreaCode.setVisibility(View.VISIBLE);
            contentBinding.ivSelectAreaCode.setVisibility(View.VISIBLE);
            contentBinding.tvAreaCode.setText("+" + areaCode);

            contentBinding.ivSelectAreaCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ChooseAreaCodeDialog(ForgetPwdInputAccountFragment.this,
                            areaCode,
                            new BaseScaleFragmentDialog.ResultListener() {
                                @Override
                                public void onResult(Bundle data) {
                                    // A null result leaves areaCode and its label unchanged.
                                    if (data != null) {
                                        areaCode = data.getString("DATA");
                                        contentBinding.tvAreaCode.setLocalText("+" + areaCode);

                                        Logger.debug(TAG, "choose area code: " + areaCode);
                                    }
                                }
                            }).show();
                }
            });
        } else {
            contentBinding.etEmail.setLocalHint(R.string.email_address);

            contentBinding.tvAreaCode.setVisibility(View.GONE);
            contentBinding.ivSelectAreaCode.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        userViewModel.getCheckResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> resource) {
                super.onSuccess(resource);
                hideLoading();
                // getAccountText runs again when the response arrives, so a field or area-code
                // change made while waiting is what gets forwarded.
                startFragment(ForgetPwdCheckEmailCodeFragment.newInstance(false, accountType, getAccountText()));
            }

            @Override
            public void onError(Resource<BaseResponse> resource) {
                super.onError(resource);
                hideLoading();
                // -11: the account is not registered
                if (-11 == resource.getCode()) {
                    // Only accountType 2 gets the email wording, and every other type gets the
                    // phone wording.
                    showTipFromResource(accountType == 2 ?
                            R.string.tip_email_not_register :
                            R.string.tip_phone_not_register);
                } else {
                    showTipDialog(resource.getMessage());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_forget_pwd_input_account;
    }
}
