// Stand-in for SwipeToLoadLayout's SwipeLoadMoreTrigger (com.aspsine.swipetoloadlayout), not served on Maven
// Central.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
