package com.syvazo.carego.module_main.map.bean;

import android.graphics.Point;
import android.view.View;

public interface IMapMarker<P, I> {

    I getInfoView();
    P getPointView();
    Gps latLng();
    void setInfoView(I view);
    void setPointView(P view);
    String getUUId();
    void setUUId();
    void setPointOnClick(View.OnClickListener listener);
    void setInfoOnClick(View.OnClickListener listener);
    void setLatlng(Gps gps);
    void showDelay(int timeRemain);
    void show();
    void showWithOutAnim();
    void refresh(Point point);
    void hide();
    void hideWithOutAnim();


    View getView();


}
