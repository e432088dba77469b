/*
 * Builds the pull-to-refresh header for SmartRefreshLayout in code, laid out like
 * HistorySmartRefreshFooter: a frame at least 70dp tall holding one centered 50x50 icon. The icon
 * starts rotating when the layout calls onStartAnimator and stops in onFinish; the other callbacks
 * are empty or return fixed values.
 */
package com.syvazo.carego.module_main.model.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvazo.carego.module_base.utils.RotateAnimationUtils;
import com.syvazo.carego.module_main.R;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.Logger;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class HistorySmartRefreshHeader extends FrameLayout implements RefreshHeader {

    private static final String TAG = "HistorySmartRefreshHeader";

    /**
     * The single child added in initView and the target of both rotation calls.
     */
    private ImageView iconView;


    public HistorySmartRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Removing existing children first leaves the icon as the frame's only child.
        removeAllViews();
        iconView = new ImageView(getContext());
        iconView.setImageResource(R.drawable.icon_refresh);
        // The minimum height is 70dp converted to pixels with DensityUtil.
        setMinimumHeight(DensityUtil.dp2px(getContext(), 70.0F));
        // The icon's 50x50 size is in raw pixels, not dp.
        LayoutParams params = new LayoutParams(50, 50, Gravity.CENTER);
        addView(iconView, params);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @NonNull
    @Override
    public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        // FixedBehind keeps the header in place behind the content as the content is pulled down.
        return com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedBehind;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Logger.info(TAG, "onStartAnimator");
        // Rotation begins only when the layout starts its refresh animation, not while the user
        // drags.
        RotateAnimationUtils.startRotation(iconView);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        Logger.info(TAG, "onFinish");
        // Stops the rotation whether or not the refresh succeeded; returning 0 asks for no extra
        // delay before the header closes.
        RotateAnimationUtils.stopRotation(iconView);
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false means horizontal drags are not handled by the header.
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull com.scwang.smart.refresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // Returning false declines the layout's request to open the header automatically.
        return false;
    }
}
