/*
 * Shows a scaled dialog where the user edits their username and sends it to the server. initViews
 * sets up a shared input layout: a title, a length-limited field, an icon that clears the field,
 * and an OK button that a text watcher enables only while InputValidator accepts the text. OK
 * reaches submitUsername through SubmitUsernameClickListener. On success the name is stored in
 * UserManager, state listeners hear 0 and the dialog closes; on failure the server message is
 * shown.
 */
package com.syvazo.carego.module_login.change_username;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.MyScaleFragmentDialog;
import com.syvazo.carego.module_base.module.user.ModifyUserResponse;
import com.syvazo.carego.module_base.module.user.UserApi;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.utils.InputValidator;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.component.LoginEventDispatcher;
import com.syvazo.carego.module_login.databinding.LoginFragmentSettingCommonBinding;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;

public class ModifyUsernameDialog extends MyScaleFragmentDialog<LoginFragmentSettingCommonBinding> {

    /**
     * Created once in the constructor and reused for every submit from this dialog.
     */
    private UserApi modifyRequest;
    private String initialUsername;

    public ModifyUsernameDialog(MyBaseFragment fragment, String initialUsername) {
        super(fragment);
        this.initialUsername = initialUsername;
        modifyRequest = new UserApi();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.login_fragment_setting_common;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBinding.titleBar.setAllLocalTitle(R.string.login_modify_username);
        binding.ivInputIcon.setVisibility(View.VISIBLE);
        binding.etInput.setLocalHint(R.string.login_modify_username_input_hint);
        // The maximum comes from an integer resource. The filter also cuts off text that is typed
        // or pasted past that limit.
        InputFilter[] inputFilters = {
                new InputFilter.LengthFilter(fragment.getResources().getInteger(R.integer.user_name_max_length))};
        binding.etInput.setFilters(inputFilters);
        binding.btnNext.setLocalText(R.string.login_ok);
        // The button starts disabled; only the watcher below turns it on.
        binding.btnNext.setCanTouchWithTextColor(false);
        binding.etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String text = s.toString();
                binding.btnNext.setCanTouchWithTextColor(InputValidator.isValidUserName(text));
            }

        });
        binding.ivInputIcon.setOnClickListener(v -> onCloseClick(v));
        // Clicks pass through the single-click wrapper in SubmitUsernameClickListener before
        // submitUsername runs.
        binding.btnNext.setOnClickListener(new SubmitUsernameClickListener(this));

        // This runs last so the length filter and the watcher already apply. A prefilled name is
        // cut to the limit, and the button state matches it at once. A null or empty name gives an
        // empty field.
        binding.etInput.setText(TextUtils.isEmpty(initialUsername) ? "" : initialUsername);
    }

    private void onCloseClick(View v) {
        binding.etInput.setText("");
    }

    /**
     * Package-private so SubmitUsernameClickListener.handleClick can call it. The text is read at
     * submit time and held in a final local, so the success callback stores exactly the name that
     * was sent.
     */
    final void submitUsername() {
        fragment.showLoading(false);
        final String username = binding.etInput.getText().toString();
        modifyRequest.modifyUserInfo(username, "", new ResultCallback<ModifyUserResponse>(ModifyUserResponse.class) {
            @Override
            public void onSuccess(ModifyUserResponse response) {
                UserManager.getInstance().updateName(username);
                Logger.info(tag, "Modify username success");
                fragment.hideLoading();
                LoginEventDispatcher.getInstance().notifyState(0);
                ModifyUsernameDialog.this.dismiss();
            }

            @Override
            public void onFail(int httpCode, String errorMsg) {
                Logger.error(tag,
                        "Modify username error, code: " + httpCode
                                + ", message: " + errorMsg);
                fragment.hideLoading();
                // The dialog stays open with the entered text, so the user can edit it and press
                // OK again.
                fragment.showTipDialog(errorMsg);
            }
        });
    }
}
