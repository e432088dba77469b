/*
 * Turns AppBarLayout scroll offsets into three states and reports each change of state to the
 * subclass through onStateChanged. currentState holds the last state seen, so the callback fires
 * only on a transition. An offset of 0 means EXPANDED, an offset at least as large as the total
 * scroll range means COLLAPSED, and anything in between means IDLE.
 */
package com.syvazo.carego.module_base.widget;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset that lands mid-range reports nothing.
     */
    private State currentState = State.IDLE;


    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // Fraction scrolled: an offset of -150 with a range of 300 gives 0.5 and takes the IDLE
        // branch.
        float percentage = Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange();
        State tmpState;
        if (verticalOffset == 0) {
            tmpState = State.EXPANDED;
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, percentage);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            tmpState = State.COLLAPSED;

            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, percentage);
            }
        } else {
            tmpState = State.IDLE;
            if (currentState != State.IDLE) {

                onStateChanged(appBarLayout, State.IDLE, percentage);
            }
        }
        currentState = tmpState;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, float percent);
}
