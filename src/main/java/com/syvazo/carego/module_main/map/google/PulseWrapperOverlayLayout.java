/*
 * A marker overlay whose constructors both end in the two-argument one, which inflates
 * pulse_wrapper_layout into this view as its children.
 */
package com.syvazo.carego.module_main.map.google;

import android.content.Context;
import android.util.AttributeSet;
import com.syvazo.carego.module_main.R;


public class PulseWrapperOverlayLayout extends GoogleMarkerOverlayLayout {

    private int defaultPadding = 100;

    private Context context;

    public PulseWrapperOverlayLayout(Context context) {
        this(context, null);
    }

    public PulseWrapperOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.pulse_wrapper_layout, this);
    }

}
