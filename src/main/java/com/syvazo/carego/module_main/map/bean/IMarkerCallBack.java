/*
 * Reports a marker, by uuid and screen Point, entering or leaving the visible window.
 */
package com.syvazo.carego.module_main.map.bean;

import android.graphics.Point;

public interface IMarkerCallBack {
    void onMarkerGetInWindow(String uuid, Point point);

    void onMarkerOutOfWindow(String uuid, Point point);
}
