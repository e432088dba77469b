/*
 * Resizes an activity's root content view when the soft keyboard appears or hides by watching
 * global layouts. attach creates an instance that stays reachable only through the listener it
 * registers on the content view's tree observer. On the first layout the full content height is
 * recorded, and on every layout the visible window frame is compared with the root view height to
 * shrink or restore the layout params height.
 */
package com.syvazo.carego.module_main.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputAdjuster {

    /**
     * 系统状态栏高度
     */
    private int statusBarHeight;
    /**
     * activity中的根布局
     */
    private View contentView;
    /**
     * 记录上一次界面的可见高度
     */
    private int previousVisibleHeight;

    private Activity activity;

    /**
     * 记录根布局最初的高度
     */
    private int fullHeight;
    private boolean isFirstLayout = true;

    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * 监听布局变化，在软键盘弹出时调整根布局高度
     */
    private SoftInputAdjuster(Activity activity) {
        //获取状态栏高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        this.activity = activity;
        //获取activity的根视图
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the layout the activity set, so attach must
        // run after setContentView.
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirstLayout) {
                    fullHeight = contentView.getHeight();
                    isFirstLayout = false;
                }
                resizeContent();
            }
        });
        // These params are changed in place by resizeContent, and the cast requires the parent to
        // be the FrameLayout content view.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 根据可见高度重新设置根布局高度
     */
    private void resizeContent() {
        //计算出可见高度
        int usableHeight = computeUsableHeight();
        //当可见高度没发生变化时直接返回
        if (usableHeight != previousVisibleHeight) {
            //获取根视图的高度
            int rootViewHeight = contentView.getRootView().getHeight();
            //记录差值
            int heightGap = rootViewHeight - usableHeight;
            //当差值超过1/4屏幕时，说明软键盘显示了，根布局显示根布局高度  - 差值高度的大小
            if (heightGap > rootViewHeight / 4) {
                //如果大于屏幕的1/4，则表示弹出了键盘
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //安卓4.4及以上
                    contentLayoutParams.height = rootViewHeight - heightGap + statusBarHeight;
                } else {
                    // Below API 19 the status bar height is not added back.
                    contentLayoutParams.height = rootViewHeight - heightGap;
                }
            } else {
                // The height recorded at the first layout is restored when the keyboard is gone.
                contentLayoutParams.height = fullHeight;
            }
            // Example: a root of 2000 px and a visible height of 1100 px give a gap of 900 px,
            // more than 500, so on API 19+ with a 60 px status bar the height set above is 2000 -
            // 900 + 60 = 1160 px.
            contentView.requestLayout();
            //重新赋值
            previousVisibleHeight = usableHeight;
        }
    }

    /**
     * 为activity添加软键盘高度调整
     */
    public static void attach(Activity activity) {
        new SoftInputAdjuster(activity);
    }

    /**
     * 计算出可见高度
     */
    private int computeUsableHeight() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        // The visible frame shrinks while the keyboard covers part of the window, which is what
        // resizeContent detects.
        return (frame.bottom - frame.top);
    }
}
