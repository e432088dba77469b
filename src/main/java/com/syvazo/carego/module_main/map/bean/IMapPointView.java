/*
 * Point view of a marker: a View that keeps a Gps position and a uuid, can show and hide, and
 * moves to a screen Point.
 */
package com.syvazo.carego.module_main.map.bean;

import android.graphics.Point;
import android.view.View;

public interface IMapPointView {
    void show();

    void refresh(Point point);

    void hide(IMarkerHideCallBack iMarkerHideCallBack);

    void hide();

    void showWithDelay(int remainTime);

    void setLatlng(Gps gps);

    Gps getLatlng();

    View getView();

    void setUUId(String uuid);

    String getUUId();



}
