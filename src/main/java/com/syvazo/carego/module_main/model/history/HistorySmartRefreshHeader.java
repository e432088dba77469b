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
import com.scwang.smart.refresh.layout.a.d;
import com.scwang.smart.refresh.layout.a.f;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Header twin of HistorySmartRefreshFooter with the same icon, the same size and the same start
 * and stop points for the rotation.
 */
public class HistorySmartRefreshHeader extends FrameLayout implements d {

    private static final String TAG = "HistorySmartRefreshHeader";

    private ImageView iconView;


    public HistorySmartRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Removes existing children so the header holds only the icon created here.
        removeAllViews();
        iconView = new ImageView(getContext());
        iconView.setImageResource(MainResources.DrawableRes.icon_refresh);
        setMinimumHeight(DensityUtil.dp2px(getContext(), 70.0F));
        // Raw pixel size, while the minimum height is converted from 70 dp; on a denser screen the
        // icon looks smaller inside the same header.
        LayoutParams params = new LayoutParams(50, 50, Gravity.CENTER);
        addView(iconView, params);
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
        // Returns 0 regardless of success.
        return 0;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(@NonNull com.scwang.smart.refresh.layout.a.e kernel, int height, int maxDragHeight) {

    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }
}
