/*
 * Shows a non-cancelable, full-width upgrade prompt with an icon, a fixed title and one of two
 * content strings chosen by isCompleted. The accept button, and the skip link shown only when
 * isCompleted is false, forward to Callback with this dialog as the argument, so the caller
 * decides whether the dialog closes.
 */
package com.syvazo.carego.module_main.ui.setting.device.upgrade;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.MyBaseDialog;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainDialogDeviceUpgradeBinding;
import com.syvazo.common.image.ImageLoader;

public class DeviceUpgradeDialog extends MyBaseDialog<MainDialogDeviceUpgradeBinding> {
    private MyBaseFragment fragment;
    private boolean isCompleted = false;
    private int iconRes;
    private int contentRes;
    private int completedContentRes;
    /**
     * May be null; both click handlers then do nothing, and neither button closes the dialog.
     */
    private DeviceUpgradeDialog.Callback callback;

    public DeviceUpgradeDialog(MyBaseFragment fragment, int iconRes, int contentRes, int completedContentRes,
                               boolean isCompleted, DeviceUpgradeDialog.Callback callback) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.isCompleted = isCompleted;
        this.iconRes = iconRes;
        this.contentRes = contentRes;
        this.completedContentRes = completedContentRes;
        this.callback = callback;
    }

    private void onCancelClick(View v) {
        if (callback != null) {
            callback.onCancel(this);
        }
    }

    private void onConfirmClick(View v) {
        if (callback != null) {
            callback.onConfirm(this);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_dialog_device_upgrade;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImageLoader.loadResource(binding.mav, iconRes);
        binding.tvName.
                setLocalText(R.string.main_new_upgrade);
        // With isCompleted true, completedContentRes is shown and the skip link is removed with
        // GONE, leaving accept as the only button.
        if (isCompleted) {
            binding.tvContent.setLocalText(completedContentRes);
            binding.tvSkip.setVisibility(View.GONE);
        } else {
            binding.tvContent.setLocalText(contentRes);
            binding.tvSkip.setVisibility(View.VISIBLE);
        }
        binding.btnAccept.setLocalText(R.string.main_upgrade);
        binding.btnAccept.setOnClickListener(
                (v) -> onConfirmClick(v)
        );
        binding.tvSkip.setOnClickListener(
                (v) -> onCancelClick(v)
        );
        // Together these block dismissal by outside touch and by the back key, so the dialog
        // closes only through what the callback does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        // The window layout is set after super.show() so that the match-parent width and
        // wrap-content height apply to the displayed dialog window.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(attr);
    }

    /**
     * Both methods receive the dialog itself, and neither click handler dismisses it on its own.
     */
    public interface Callback {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
