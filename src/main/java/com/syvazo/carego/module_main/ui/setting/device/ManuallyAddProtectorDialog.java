/*
 * Collects a phone number with an area code, or an email address, for inviting a protector to a
 * device. byPhone picks the mode, and changeInviteViewType swaps the hint, tip, input type and
 * text. Separate phone and email drafts are kept so that switching modes restores what was typed
 * before. The invite button is enabled only while InputValidator.validate accepts the text for the
 * current mode. Invite calls ProtectorApi.checkContact; on success it hands the mode and formatted
 * account to InviteCallback and dismisses, and on failure it shows a tip.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.BaseScaleFragmentDialog;
import com.syvazo.carego.module_base.dialog.MyScaleFragmentDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.utils.InputValidator;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_login.set_phone.ChooseAreaCodeDialog;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.CheckCanBeProtectorResponse;
import com.syvazo.carego.module_main.databinding.MainDialogManuallyAddProtectorBinding;
import com.syvazo.carego.module_main.model.protector.ProtectorApi;
import com.syvazo.common.util.KeyboardUtils;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;

public class ManuallyAddProtectorDialog extends MyScaleFragmentDialog<MainDialogManuallyAddProtectorBinding> {

    /**
     * The current mode, read by verifyInputContent, getInviteAccount and checkContact.
     */
    private boolean byPhone;
    private InviteCallback callback;
    private String deviceId;

    private ProtectorApi protectorModel;

    private String areaCode;

    /**
     * Each draft holds the text of the mode that is not shown. changeInviteViewType saves the
     * field into one draft and loads the other.
     */
    private String phoneInput="";
    private String emailInput="";

    public ManuallyAddProtectorDialog(MyBaseFragment fragment, String deviceId, InviteCallback callback) {
        super(fragment);

        this.callback = callback;
        this.deviceId = deviceId;

        protectorModel = new ProtectorApi();
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleBinding.titleBar.getTitleLeftBtn().setOnClickListener(this::onCloseClick);

        // These are two separate calls: the switch link's visibility depends on the first, and the
        // starting mode depends on the second.
        boolean chineseRegion = RegionUtils.isPrimaryRegion();

        boolean foreignRegion = RegionUtils.isNotPrimaryRegion();

        changeInviteTypeVisibility(chineseRegion);

        // This runs before the watcher is attached and before areaCode is set. The explicit
        // verifyInputContent call at its end therefore checks the still empty field.
        changeInviteViewType(foreignRegion);

        titleBinding.titleBar.setAllLocalTitle(R.string.main_add_protector);

        binding.inviteButton.setLocalText(R.string.main_invite);

        binding.changeTypeText.setOnClickListener(this::onSwitchTypeClick);
        binding.inviteButton.setOnClickListener(this::onInviteClick);

        binding.accountInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                verifyInputContent(s.toString());
            }
        });

        // The button starts disabled because the field is empty when the dialog opens.
        binding.inviteButton.setCanTouchWithTextColor(false);

        // This is the default area code until ChooseAreaCodeDialog returns one. A null bundle
        // leaves the current code unchanged.
        areaCode = "86";
        binding.areaCodeText.setText("+" + areaCode);

        binding.areaCodeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new ChooseAreaCodeDialog(fragment, areaCode, new BaseScaleFragmentDialog.ResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        if (bundle != null) {
                            areaCode = bundle.getString("DATA");
                            binding.areaCodeText.setLocalText("+" + areaCode);

                            Logger.info(tag, "choose area code: " + areaCode);
                        }
                    }
                }).show();
            }
        });
    }

    private void onCloseClick(View view) {
        KeyboardUtils.hideKeyboard(context, binding.accountInput);
        dismiss();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_dialog_manually_add_protector;
    }

    private void changeInviteViewType(boolean byPhone) {
        Logger.debug(tag, "changeInviteViewType, byPhone: " + byPhone);

        // The mode is set before the setText calls below, so the watcher they trigger validates
        // the text with the new mode.
        this.byPhone = byPhone;

        if (byPhone) {
            binding.areaCodeText.setVisibility(View.VISIBLE);
            binding.areaCodeContainer.setVisibility(View.VISIBLE);
            binding.tipText.setLocalText(R.string.main_add_protect_manua_tip_phone);
            binding.accountInput.setLocalHint(R.string.phone_number);
            binding.changeTypeText.setLocalText(R.string.main_change_invite_type_email);

            binding.accountInput.setInputType(InputType.TYPE_CLASS_PHONE);

            emailInput = binding.accountInput.getText().toString();
            binding.accountInput.setText(phoneInput);

        } else {
            binding.areaCodeText.setVisibility(View.GONE);
            binding.areaCodeContainer.setVisibility(View.GONE);
            binding.tipText.setLocalText(R.string.main_add_protect_manua_tip_email);
            binding.accountInput.setLocalHint(R.string.main_email_address);
            binding.changeTypeText.setLocalText(R.string.main_change_invite_type_phone);

            binding.accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            phoneInput = binding.accountInput.getText().toString();
            binding.accountInput.setText(emailInput);
        }

        // Moves the caret to the end of the restored text.
        binding.accountInput.setSelection(binding.accountInput.getText().toString().length());

        // This explicit check also covers the first call from initViews, which happens before the
        // watcher exists.
        verifyInputContent(binding.accountInput.getText().toString());
    }

    private void onSwitchTypeClick(View v) {
        changeInviteViewType(!byPhone);
    }

    private void onInviteClick(View v) {
        KeyboardUtils.hideKeyboard(context, binding.accountInput);
        checkProtector(getInviteAccount());
    }

    private void verifyInputContent(String content) {
        Logger.debug(tag, "verifyInputContent, content: " + content);
        // 1: phone number, 2: email address
        int contentType = byPhone ? 1 : 2;

        if (!TextUtils.isEmpty(content) && InputValidator.validate(contentType, content)) {
            binding.inviteButton.setCanTouchWithTextColor(true);
        } else {
            binding.inviteButton.setCanTouchWithTextColor(false);
        }
    }

    private String getInviteAccount() {
        if (byPhone) {
            // For example, areaCode "1" and the text "5550100" give "+1 5550100". Email mode
            // returns the text unchanged.
            return "+" + areaCode + " " + binding.accountInput.getText().toString();
        }

        return binding.accountInput.getText().toString();
    }

    private void checkProtector(String account) {
        fragment.showLoading(false);

        protectorModel.checkContact(byPhone, deviceId, account, new ResultCallback<CheckCanBeProtectorResponse>() {
            @Override
            public void onSuccess(CheckCanBeProtectorResponse response) {
                fragment.hideLoading();

                if (callback != null) {
                    // The account is rebuilt here from the current field text and area code, not
                    // passed in from the request.
                    callback.onInput(byPhone, getInviteAccount());
                }

                dismiss();
            }

            @Override
            public void onFail(CheckCanBeProtectorResponse response, int code, String message) {
                super.onFail(response, code, message);
                fragment.hideLoading();

                // A response whose status is -10105 shows the translated message with "#username"
                // replaced by the result's user name, which assumes getResult is non-null for that
                // status. Any other failure shows the generic retry tip.
                if (response != null && response.getStatus() == -10105) {
                    fragment.showTipDialog(Translator.translate(fragment.getString(
                            R.string.main_add_protect_manua_aready_exit))
                    .replace("#username", response.getResult().getUser_name()));
                } else {
                    fragment.showTipFromResource(R.string.failed_try_again);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
            }
        });
    }

    private void changeInviteTypeVisibility(boolean visible) {
        Logger.debug(tag, "changeInviteTypeVisibility, show: " + visible);
        binding.changeTypeText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping the callback means the null check in onSuccess skips it once the dialog is
        // closed.
        callback = null;
    }

    /**
     * Receives the mode and the account as getInviteAccount formats it, with the "+code " prefix
     * in phone mode.
     */
    public interface InviteCallback {
        void onInput(boolean byPhone, String content);
    }
}
