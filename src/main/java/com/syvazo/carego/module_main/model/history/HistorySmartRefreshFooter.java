/*
 * Builds the footer entirely in code: a frame at least 70dp tall with one centered 50x50 icon. It
 * uses the FixedBehind spinner style and leaves most SmartRefreshLayout callbacks empty, so the
 * only visible behaviour comes from onStartAnimator and onFinish.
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Footer showing one refresh icon. The icon starts rotating in onStartAnimator and stops in
 * onFinish.
 */
public class HistorySmartRefreshFooter extends FrameLayout implements RefreshFooter {

    private static final String TAG = "HistorySmartRefreshFooter";

    /**
     * Created in initView and the frame's only child; both animation callbacks act on it.
     */
    private ImageView iconView;


    public HistorySmartRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Clearing first makes the icon the frame's only child.
        removeAllViews();
        iconView = new ImageView(getContext());
        iconView.setImageResource(R.drawable.icon_refresh);
        // 70dp is converted to pixels with DensityUtil and sets the footer's minimum height.
        setMinimumHeight(DensityUtil.dp2px(getContext(), 70.0F));
        // 50 is raw pixels here, unlike the 70dp height, so the icon's on-screen size varies with
        // screen density.
        LayoutParams params = new LayoutParams(50, 50, Gravity.CENTER);
        addView(iconView, params);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Both overrides return false whatever arguments they get.
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false tells the layout this footer has no no-more-data display.
        return false;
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
        // FixedBehind keeps the footer fixed behind the content while the content slides over it.
        return com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedBehind;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Logger.info(TAG, "onStartAnimator");
        // Rotation starts only here; dragging and release leave the icon still.
        RotateAnimationUtils.startRotation(iconView);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        Logger.info(TAG, "onFinish");
        RotateAnimationUtils.stopRotation(iconView);
        // Returning 0 asks the layout for no extra delay before it closes the footer.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull com.scwang.smart.refresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // Returning false declines any automatic open request.
        return false;
    }
}
