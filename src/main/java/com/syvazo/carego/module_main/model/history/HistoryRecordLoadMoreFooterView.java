/*
 * Works as a footer for the SwipeToLoadLayout library, with loadMoreIcon looked up by id after
 * inflation. The prepare, move and release callbacks do nothing, so the icon changes only when
 * loading starts, completes or resets.
 */
package com.syvazo.carego.module_main.model.history;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.syvazo.carego.module_base.utils.RotateAnimationUtils;
import com.syvazo.carego.module_main.R;

/**
 * Load-more footer that rotates loadMoreIcon; onLoadMore() starts the rotation, and onComplete() and onReset() end it.
 */
public class HistoryRecordLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private ImageView loadMoreIcon;
    /**
     * Kept so stopAnimation can cancel it; it is cleared to null only when it was found running.
     */
    private ObjectAnimator rotateAnimator;


    public HistoryRecordLoadMoreFooterView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null until inflation finishes, and createRotationAnimator receives it as is.
        loadMoreIcon = findViewById(R.id.iv_load_more);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMove(int y, boolean pullToUpOrLeft, boolean finished) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Stopping first keeps a repeated onLoadMore from leaving an earlier animator running
        // beside the new one.
        stopAnimation();
        rotateAnimator = RotateAnimationUtils.createRotationAnimator(loadMoreIcon);
    }

    @Override
    public void onComplete() {
        stopAnimation();
    }

    @Override
    public void onReset() {
        stopAnimation();
    }

    private void stopAnimation() {
        // An animator that has already ended is not cleared here; it stays referenced until
        // onLoadMore replaces it.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
}
