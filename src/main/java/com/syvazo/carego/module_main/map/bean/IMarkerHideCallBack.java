/*
 * Single onHided notification passed to the hide overloads of marker views.
 */
package com.syvazo.carego.module_main.map.bean;

public interface IMarkerHideCallBack {
    void onHided();
}
