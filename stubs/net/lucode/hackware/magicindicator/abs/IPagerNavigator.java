// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator.abs), not
// served on Maven Central: what a navigator hears from the pager, and its view.
package net.lucode.hackware.magicindicator.abs;

import android.view.View;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    View getView();
}
