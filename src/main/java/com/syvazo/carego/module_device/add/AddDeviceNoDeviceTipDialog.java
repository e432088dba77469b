/*
 * Scaled dialog, attached to a host fragment, telling the user that no device was found and
 * offering a scan-again button. The retry button runs the listener given at construction and then
 * dismisses. The title bar's left button, tinted white, only dismisses. The tip text comes from
 * the host fragment's string resource and is passed through Translator.
 */
package com.syvazo.carego.module_device.add;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.MyScaleFragmentDialog;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_device.R;
import com.syvazo.carego.module_device.databinding.DeviceFragmentAddDeviceTipBinding;

public class AddDeviceNoDeviceTipDialog extends MyScaleFragmentDialog<DeviceFragmentAddDeviceTipBinding> {

    /**
     * May be null; the retry button then only dismisses.
     */
    private View.OnClickListener retryListener;
    public AddDeviceNoDeviceTipDialog(MyBaseFragment fragment, View.OnClickListener retryListener) {
        super(fragment);
        this.retryListener = retryListener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.device_fragment_add_device_tip;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBinding.titleBar.getTitleLeftBtn().setOnClickListener(this::onCloseClick);
        titleBinding.titleBar.setAllLocalTitle(R.string.device_tips);
        titleBinding.titleBar.getTitleLeftBtn().setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
        binding.tipText.setGravity(Gravity.CENTER);
        // The string is resolved through the host fragment passed to the constructor, then
        // translated.
        binding.tipText.setText(Translator.translate(fragment.getString(R.string.device_no_device_tip)));
        binding.nextButton.setLocalText(R.string.device_scan_again);
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so the caller's retry starts while the dialog
                // is still on screen.
                if(retryListener != null){
                    retryListener.onClick(view);
                }
                dismiss();
            }
        });

    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
