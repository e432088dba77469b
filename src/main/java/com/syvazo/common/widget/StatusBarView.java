/*
 * A plain view that, on its first global layout, resizes itself to fill its parent's width and to
 * match the status bar height reported by ScreenUtil, then stops listening. Both constructors
 * register that one-shot listener.
 */
package com.syvazo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.syvazo.common.util.ScreenUtil;

/**
 * 高度与状态栏相同、宽度铺满的占位View
 */

public class StatusBarView extends View {

    public StatusBarView(Context context) {
        super(context);
        initBackground();
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }


    private void initBackground() {

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ScreenUtil.getStatusBarHeight(getContext());
                setLayoutParams(lp);
                // Removing the listener makes the resize happen once; setLayoutParams triggers
                // another layout pass, which would otherwise run this again on every layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
