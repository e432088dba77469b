/*
 * Collects a new phone number with its area code and asks the server to send a verification code
 * to it. On start it loads the area code data behind a loading indicator and presets area code
 * "1". Taps on the arrow or the code text open ChooseAreaCodeDialog through the single-click
 * listeners, and the dialog's result replaces the code. The next button, usable only for text that
 * InputValidator accepts, builds "+<code> <number>" and calls verifyCaptcha. The captcha observer
 * then opens SetPhoneCheckPhoneCodeFragment with that same string or shows the error.
 */
package com.syvazo.carego.module_login.set_phone;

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
import com.syvazo.carego.module_login.databinding.LoginFragmentSettingCommonBinding;
import com.syvazo.carego.module_login.widget.areacode.AreaCode;
import com.syvazo.carego.module_login.widget.areacode.AreaCodeLoader;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;
import com.syvazo.http_lib.model.BaseResponse;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SetPhoneFragment extends BaseTitleFragment<LoginFragmentSettingCommonBinding> {

    /**
     * Created in initData and disposed in onDestroyView.
     */
    private AreaCodeLoader areaCodeLoader;
    /**
     * Stored without the plus sign. It is null until loading completes or a dialog result arrives.
     */
    private String areaCode;
    private UserViewModel userViewModel;
    /**
     * Kept in a field because the captcha observer forwards the exact string that was sent, after
     * the click handler has returned.
     */
    private String phoneNumber;


    // account type sent along with the phone number
    private int accountType = 1;


    public static SetPhoneFragment newInstance() {
        return new SetPhoneFragment();
    }

    private void initAreaCodeModule() {
        Logger.info(TAG, "initAreaCodeModule");
        areaCodeLoader = new AreaCodeLoader(getContext(), new AreaCodeLoader.LoaderCallback() {
            @Override
            public void onLoadComplete() {
                Logger.info(TAG, "onLoadComplete");
                showAreaCode();
                hideLoading();
            }

            @Override
            public void onLoadError() {
                Logger.error(TAG, "onLoadError");
                hideLoading();
            }
        });
    }

    private void startLoadAreaJsonFile() {
        Logger.info(TAG, "startLoadAreaJsonFile");
        showLoading(false);
        areaCodeLoader.loadJsonFile();
    }

    /**
     * Runs only after a successful load. The label gets a "+" prefix, while areaCode keeps the
     * bare code.
     */
    private void showAreaCode() {
        // default area code
        AreaCode area = areaCodeLoader.findAreaCode("1");
        areaCode = area.getCode();
        contentBinding.tvAreaCode.setLocalText("+" + areaCode);
        contentBinding.tvAreaCode.setVisibility(View.VISIBLE);
        Logger.debug(TAG, "initAreaCode areaCode: " + areaCode);
    }

    /**
     * Package-private so that both click listeners can call it. The dialog starts with the current
     * code checked.
     */
    final void showAreaCodeDialog() {
        new ChooseAreaCodeDialog(this, areaCode, new BaseScaleFragmentDialog.ResultListener() {
            @Override
            public void onResult(Bundle result) {
                // A null result leaves the current code unchanged.
                if (result != null) {
                    areaCode = result.getString("DATA");
                    contentBinding.tvAreaCode.setLocalText("+" + areaCode);
                    Logger.debug(TAG, "choose area code: " + areaCode);
                }
            }
        }).show();
    }

    @Override
    protected void initBinding(Bundle savedInstanceState) {
        super.initBinding(savedInstanceState);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        contentBinding.ivArrow.setVisibility(View.VISIBLE);
        contentBinding.ivArrow.setImageResource(R.drawable.input_down);
        binding.titleBar.setAllLocalTitle(R.string.login_setting_phone_number);

        contentBinding.etInput.setLocalHint(R.string.login_setting_input_phone_number_hint);

        contentBinding.btnNext.setLocalText(R.string.login_next);
        // The button starts unusable until the watcher accepts the input.
        contentBinding.btnNext.setCanTouchWithTextColor(false);


        contentBinding.etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Re-checked on every edit. Empty text disables the button before the validator is
                // consulted.
                contentBinding.btnNext.setCanTouchWithTextColor(!TextUtils.isEmpty(s.toString()) && InputValidator.isPhoneNumber(s.toString()));
            }
        });


        contentBinding.ivArrow.setOnClickListener(new AreaCodeArrowClickListener(this));


        contentBinding.tvAreaCode.setOnClickListener(new AreaCodeTextClickListener(this));


        contentBinding.btnNext.setOnClickListener(this::onTitleLeftClicked);
    }


    /**
     * Bound to the next button. With no area code yet, for example after a failed load, it opens
     * the dialog instead of sending. Example: code "1" and input "5550100" give phoneNumber "+1
     * 5550100".
     */
    private void onTitleLeftClicked(View view) {
        if (areaCode == null) {
            showAreaCodeDialog();
            return;
        }
        //verify phone number
        showLoading(true);
        phoneNumber = "+" + areaCode + " " + contentBinding.etInput.getText().toString();
        userViewModel.verifyCaptcha(accountType, phoneNumber);
        Logger.info(TAG, "try to send modify verify code to phone: " + phoneNumber);
    }

    @Override
    protected void initData() {
        super.initData();
        // initAreaCodeModule must run first, because startLoadAreaJsonFile uses the loader it
        // creates.
        initAreaCodeModule();
        startLoadAreaJsonFile();

        userViewModel.getCaptchaResult().observe(this, new BaseResouceLiveDataObserver<Resource<BaseResponse>>() {
            @Override
            public void onSuccess(Resource<BaseResponse> result) {
                super.onSuccess(result);
                Logger.error(TAG, "send modify verify code to phone success");
                hideLoading();
                // The same phoneNumber string is passed on, so the next step updates the exact
                // number the code was sent to.
                startFragment(SetPhoneCheckPhoneCodeFragment.newInstance(accountType, phoneNumber));
            }

            @Override
            public void onError(Resource<BaseResponse> result) {
                super.onError(result);
                Logger.error(TAG, "send modify verify code to phone error: " + result.getMessage());
                hideLoading();
                showTipDialog(result.getMessage());
            }
        });

    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader is created in initData, so it exists by the time the view is destroyed.
        areaCodeLoader.dispose();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_setting_common;
    }
}
