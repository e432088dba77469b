/*
 * Lets the user rename the current device. initViews reads the current device from DeviceManager,
 * prefills its name, and enables the confirm button only while the text passes
 * InputValidator.isValidDeviceName. Confirm sends the new name through
 * DeviceRepository.updateDeviceInfo. On success it stores the name in DeviceManager and dismisses;
 * on failure it keeps the dialog open and shows the server message.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.MyScaleFragmentDialog;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.utils.InputValidator;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainFragmentSettingCommonBinding;
import com.syvazo.carego.module_main.model.dashboard.DeviceRepository;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;
import com.syvazo.http_lib.model.BaseResponse;

public class ChangeDeviceNameDialog extends MyScaleFragmentDialog<MainFragmentSettingCommonBinding> {
    /**
     * Built once per dialog in the constructor and used only for the rename request.
     */
    private DeviceRepository dashboardModel;
    private String deviceId;
    private DeviceInfo2 currentDevice;


    public ChangeDeviceNameDialog(MyBaseFragment fragment) {
        super(fragment);

        dashboardModel = new DeviceRepository();
    }


    @Override
    protected void initViews() {
        super.initViews();

        currentDevice = DeviceManager.getInstance().getCurrentDevice();

        // The id is read once here and reused by requestChangeDeviceName, so the request targets
        // the device that was current when the views were set up. This line assumes DeviceManager
        // has a current device, since a null device would throw here.
        deviceId = currentDevice.getDeviceId();

        titleBinding.titleBar.setAllLocalTitle(R.string.main_setting_change_device_name);
        binding.clearButton.setVisibility(View.VISIBLE);

        binding.nameInput.setLocalHint(R.string.input_hint_device_name);

        binding.confirmButton.setLocalText(R.string.main_ok);

        // Runs after every edit, including the prefill below and the clear button's setText(""),
        // so the button state always matches the field's text.
        binding.nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String name = binding.nameInput.getText().toString();
                if (!InputValidator.isValidDeviceName(name)) {
                    binding.confirmButton.setCanTouchWithTextColor(false);
                } else {
                    binding.confirmButton.setCanTouchWithTextColor(true);
                }
            }
        });
        // Starts disabled. The setText below fires afterTextChanged, which turns the button back
        // on only if the prefilled name passes isValidDeviceName.
        binding.confirmButton.setCanTouchWithTextColor(false);
        // Prefills the field with the current name.
        binding.nameInput.setText(currentDevice.getName());
        binding.clearButton.setOnClickListener(this::onClearClick);
        // Despite its name, onCloseClick sends the rename request; the dialog closes only from the
        // success callback.
        binding.confirmButton.setOnClickListener(this::onCloseClick);

    }

    private void onCloseClick(View v) {
        requestChangeDeviceName();
    }

    private void onClearClick(View v) {
        // Clearing goes through the watcher, which re-checks the now empty text.
        binding.nameInput.setText("");
    }

    private void requestChangeDeviceName() {
        Logger.debug(tag, "requestChangeDeviceName");

        String newName = binding.nameInput.getText().toString();

        // A second guard alongside the watcher: empty text returns before any loading indicator is
        // shown or a request is sent.
        if (TextUtils.isEmpty(newName)) return;

        fragment.showLoading(true);

        dashboardModel.updateDeviceInfo(deviceId, newName, "", new ResultCallback<BaseResponse>() {
            @Override
            public void onFail(int errorCode, String message) {
                Logger.error(tag, "modify device name error, code: " + errorCode
                        + ", message: " + message);

                // The loading indicator is hidden before the tip appears, and the dialog stays
                // open so the user can edit and retry.
                fragment.hideLoading();
                fragment.showTipDialog(message);
            }

            @Override
            public void onSuccess(BaseResponse o) {


                // Runs only after the server confirms, so the local name never gets ahead of the
                // server.
                DeviceManager.getInstance().updateCurrentDeviceName(newName);

                Logger.debug(tag, "modify device name success");

                // The loading indicator is hidden before dismiss so it does not outlive the
                // dialog.
                fragment.hideLoading();

                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_fragment_setting_common;
    }
}
