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
import com.syvazo.carego.module_main.MainResources;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.Logger;
import com.scwang.smart.refresh.layout.a.f;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Footer showing one refresh icon. The icon starts rotating in a(f, int, int) and stops in a(f,
 * boolean).
 */
public class HistorySmartRefreshFooter extends FrameLayout implements com.scwang.smart.refresh.layout.a.c {

    private static final String TAG = "HistorySmartRefreshFooter";

    private ImageView iconView;


    public HistorySmartRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Clearing the children first leaves exactly one icon after initView.
        removeAllViews();
        iconView = new ImageView(getContext());
        iconView.setImageResource(MainResources.DrawableRes.icon_refresh);
        setMinimumHeight(DensityUtil.dp2px(getContext(), 70.0F));
        // 50 x 50 is in raw pixels, unlike the 70 dp minimum height, so the icon's size on screen
        // varies with density while the footer height does not.
        LayoutParams params = new LayoutParams(50, 50, Gravity.CENTER);
        addView(iconView, params);
    }

    @Override
    public boolean a() {
        // Both a() overloads return false whatever arguments they get.
        return false;
    }

    @Override
    public boolean a(boolean noMoreData) {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void a(@NonNull f refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @NonNull
    @Override
    public com.scwang.smart.refresh.layout.constant.b getSpinnerStyle() {
        return com.scwang.smart.refresh.layout.constant.b.c;
    }

    @Override
    public void b(@NonNull f refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void a(@NonNull f refreshLayout, int height, int maxDragHeight) {
        Logger.info(TAG, "onStartAnimator");
        RotateAnimationUtils.startRotation(iconView);
    }

    @Override
    public void a(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public int a(@NonNull f refreshLayout, boolean success) {
        Logger.info(TAG, "onFinish");
        RotateAnimationUtils.stopRotation(iconView);
        // Always returns 0 after stopping the rotation.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(@NonNull com.scwang.smart.refresh.layout.a.e kernel, int height, int maxDragHeight) {

    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }
}
