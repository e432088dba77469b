/*
 * Shows an invitation built from the extras map: the inviter's avatar, name and description, with
 * accept and reject buttons. Both buttons forward to ProtectorInvitationCallback with the dialog
 * and the same extras. When showLoading is true, accept disables the button and spins a loading
 * icon. The caller then ends that state with setLoadingSuccess or setLoadingError.
 */
package com.syvazo.carego.module_main.ui.setting.device;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.syvazo.carego.module_base.dialog.MyBaseDialog;
import com.syvazo.carego.module_base.utils.RotateAnimationUtils;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainDialogProtectorInvitationBinding;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.Logger;

import java.util.HashMap;

public class ProtectorInvitationDialog extends MyBaseDialog<MainDialogProtectorInvitationBinding> {
    private static final String LOG_TAG = "ProtectorInvitationDialog";
    /**
     * Replaced by the constructor argument. initViews reads "name", "username", "avatar" and
     * "description" from it and casts each to String.
     */
    private HashMap<String, Object> extras = new HashMap<>();
    private ProtectorInvitationCallback callback;
    private boolean showLoading;
    private ObjectAnimator loadingAnimator;

    /**
     * The callback may be null, in which case both buttons do nothing.
     */
    public ProtectorInvitationDialog(@NonNull Context context, boolean showLoading, HashMap<String, Object> extras, ProtectorInvitationCallback callback) {
        super(context);
        this.showLoading = showLoading;
        this.extras = extras;
        this.callback = callback;
    }

    /**
     * The loading animation starts before the callback runs, so the callback can already see the
     * button disabled.
     */
    private void onAcceptClick(View v) {
        if (null != callback) {
            if (showLoading) {
                showLoadingAnim();
            }
            callback.onAccept(v, this, getExtras());
        }
    }

    private void onRejectClick(View v) {
        if (null != callback) {
            callback.onReject(v, this, getExtras());
        }
    }

    /**
     * Disabling the button blocks repeated accepts while a request is pending. A running animator
     * is cancelled before a new one is created.
     */
    private void showLoadingAnim() {
        Logger.d(LOG_TAG, "startLoadingAnim");
        binding.btnAccept.setEnabled(false);
        binding.ivBtnLoading.setVisibility(View.VISIBLE);
        binding.btnAccept.setLocalText("");
        binding.ivBtnLoading.setImageResource(R.drawable.btn_loading);

        if (null != loadingAnimator && loadingAnimator.isRunning()) {
            // cancel previous loading animator
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        loadingAnimator = RotateAnimationUtils.createRotationAnimator(binding.ivBtnLoading);
    }

    /**
     * Restores the button's enabled state and text, and sets the icon's rotation back to 0 so a
     * later spin starts upright.
     */
    private void hideLoadingAnim() {
        Logger.d(LOG_TAG, "startLoadingAnim");
        binding.btnAccept.setEnabled(true);
        binding.ivBtnLoading.setVisibility(View.GONE);
        binding.btnAccept.setLocalText(R.string.main_accept);
        binding.ivBtnLoading.setImageResource(R.drawable.btn_loading);

        if (null != loadingAnimator && loadingAnimator.isRunning()) {
            // cancel previous loading animator
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        binding.ivBtnLoading.setRotation(0);
    }

    private HashMap<String, Object> getExtras() {
        return extras;
    }

    public interface ProtectorInvitationCallback {
        void onReject(View v, Dialog dialog, HashMap<String, Object> extras);
        void onAccept(View v, Dialog dialog, HashMap<String, Object> extras);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_dialog_protector_invitation;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Falls back to "username" when "name" is missing or empty.
        String name = (String) extras.get("name");
        if (TextUtils.isEmpty(name)) {
            name = (String) extras.get("username");
        }
        binding.mav.setUserInfo("", name, (String) extras.get("avatar"));
        binding.mav.setRingColors(ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.white));
        binding.mav.setStrokeWidths(DensityUtil.dp2px(context, 8.0F), 0, 0);
        binding.tvName.setText(name);
        binding.tvContent.setText((String) extras.get("description"));
        binding.btnReject.setOnClickListener(v -> {
            onRejectClick(v);
        });
        binding.btnAccept.setOnClickListener(v -> {
            onAcceptClick(v);
        });
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Stops the spin through hideLoadingAnim, then shows the pick_nor icon in place of the button
     * text; the button stays enabled.
     */
    public void setLoadingSuccess() {
        Logger.d(LOG_TAG, "setLoadingSuccess");
        hideLoadingAnim();
        binding.ivBtnLoading.setVisibility(View.VISIBLE);
        binding.btnAccept.setLocalText("");
        binding.ivBtnLoading.setImageResource(R.drawable.pick_nor);
    }

    public void setLoadingError() {
        Logger.d(LOG_TAG, "setLoadingError");
        hideLoadingAnim();
    }

    /**
     * The window exists only after super.show, so the width is set to match the parent after that
     * call.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams linearParams = window.getAttributes(); //获取对话框当前的参数值
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(linearParams);
    }
}
