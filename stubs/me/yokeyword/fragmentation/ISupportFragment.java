// Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation), not served on
// Maven Central: the members this app calls, over AndroidX fragments.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    int STANDARD = 0;
    int SINGLETOP = 1;

    /**
     * Return true to consume the back press.
     */
    boolean onBackPressedSupport();

    /**
     * Result of a fragment started with startForResult, delivered when it is popped.
     */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
