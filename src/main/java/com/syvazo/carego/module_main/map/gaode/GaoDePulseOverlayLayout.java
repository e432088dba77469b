/*
 * Overlay layer that, when constructed, inflates pulse_wrapper_layout as its own children in
 * addition to everything GaoDeOverlayLayout does.
 */
package com.syvazo.carego.module_main.map.gaode;

import android.content.Context;
import android.util.AttributeSet;
import com.syvazo.carego.module_main.R;


public class GaoDePulseOverlayLayout extends GaoDeOverlayLayout {

    private int pulseRadius = 100;
    private Context context;

    public GaoDePulseOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.pulse_wrapper_layout, this);
    }


}
