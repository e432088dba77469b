package com.syvazo.carego.module_main.model.history;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.d;
import com.syvazo.carego.module_base.utils.RotateAnimationUtils;
import com.syvazo.carego.module_main.MainResources;

/**
 * Load-more footer that rotates loadMoreIcon; c() starts the rotation, and d() and e() end it.
 */
public class HistoryRecordLoadMoreFooterView extends d {

    private ImageView loadMoreIcon;
    private ObjectAnimator rotateAnimator;


    public HistoryRecordLoadMoreFooterView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadMoreIcon = findViewById(MainResources.ViewIds.iv_load_more);
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int y, boolean pullToUpOrLeft, boolean finished) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
        super.c();
        // Any previous animator is stopped before a new one is created, so only one rotation runs
        // on the icon.
        stopAnimation();
        rotateAnimator = RotateAnimationUtils.createRotationAnimator(loadMoreIcon);
    }

    @Override
    public void d() {
        stopAnimation();
    }

    @Override
    public void e() {
        stopAnimation();
    }

    private void stopAnimation() {
        // The animator is cancelled and cleared only while running; a finished one stays
        // referenced.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
}
