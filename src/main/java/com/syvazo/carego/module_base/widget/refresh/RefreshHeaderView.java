/*
 * A pull-to-refresh header view that finds its refresh image once inflation finishes and
 * implements every swipe-to-load trigger callback with an empty body, so it shows no change during
 * refresh, move, release or reset.
 */
package com.syvazo.carego.module_base.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.syvazo.carego.module_base.R;

public class RefreshHeaderView extends RelativeLayout implements SwipeRefreshTrigger, SwipeTrigger {

    private ImageView refreshImage;

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup has to wait until inflation is done, because children declared in XML are not
        // attached yet when the constructor runs. Until then the field stays null.
        refreshImage = (ImageView) findViewById(R.id.iv_refresh);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onMove(int i, boolean b, boolean b1) {
    }

}
