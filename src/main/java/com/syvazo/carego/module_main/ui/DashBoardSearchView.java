/*
 * Turns a text field into a collapsible search box: open() focuses it, shows the keyboard and
 * widens it from 197 dp to the screen width in dp minus 30 over 200 ms. close() runs the reverse
 * and hides the keyboard afterwards. Each swaps the left drawable between the filter and close
 * icons and sets the opened flag at once, while the callback fires only when the animation stops.
 * onTouchEvent drives both: any touch while closed opens the field, and a release over the left
 * icon while open closes it.
 */
package com.syvazo.carego.module_main.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.syvazo.carego.module_base.widget.LocalEditText;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.utils.DensityUtils;
import com.syvazo.common.util.AppUtils;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class DashBoardSearchView extends LocalEditText {

    interface SearchCallBack {

        void onSearchOpened();

        void onSearchClosed();
    }

    /**
     * Optional listener; both animation end handlers check it for null, so an unset callback just
     * skips notification.
     */
    private SearchCallBack callBack;
    /**
     * Set when an animation starts rather than when it ends, so isOpened reports the target state
     * during the 200 ms transition.
     */
    private boolean opened = false;

    public DashBoardSearchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void close() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Example: if px2dp turns the screen width into 360, the field animates between 330 and
        // 197 dp.
        float with = DensityUtils.px2dp(getContext(), width) - 30;
        ViewAnimator.animate(new View[]{this}).dp().width(with, 197).duration(200L).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                if (callBack != null) {
                    callBack.onSearchClosed();
                }
                AppUtils.hideSoftInput(getContext(), DashBoardSearchView.this);
            }
        }).start();
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fillter, 0, 0, 0);
        opened = false;
    }

    public void open() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        float with = DensityUtils.px2dp(getContext(), width) - 30;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        AppUtils.showSoftInput(getContext(), this);
        ViewAnimator.animate(new View[]{this}).dp().width(197, with).duration(200L).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                if (callBack != null) {
                    callBack.onSearchOpened();
                }
            }
        }).start();
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fillter_close, 0, 0, 0);
        opened = true;
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!opened) {
            open();
            // Returning false here leaves the event unconsumed, and super.onTouchEvent is not
            // reached for the touch that opens the field.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A tap on the left drawable toggles the search field
                Drawable drawable = getCompoundDrawables()[0];
                // Hit test on x only: a release within the left padding plus the drawable's width
                // counts as a tap on the icon, and anything else falls through to normal text
                // handling.
                if(event.getX()<=(getPaddingLeft() + drawable.getBounds().width())) {
                    if (opened) {
                        close();
                    } else {
                        open();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setCallBack(SearchCallBack callBack) {
        this.callBack = callBack;
    }
}
