// Stand-in for SwipeToLoadLayout's SwipeTrigger (com.aspsine.swipetoloadlayout), not served on
// Maven Central: what a header or footer hears through a swipe.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
