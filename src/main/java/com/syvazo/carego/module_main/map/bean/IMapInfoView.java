/*
 * Contract for a marker's info view. It holds a list of avatar bitmaps, replaceable by index, and
 * two images set by int id. It also has an alarm animation that can be started, stopped or made
 * static, with a colour. It can be shown or hidden with or without animation, or shown after a
 * delay. refresh moves it to a screen Point, and OnAvatorUpdateListener reports an avatar replaced
 * at an index.
 */
package com.syvazo.carego.module_main.map.bean;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import java.util.List;

public interface IMapInfoView {
    void addAvator(Bitmap avator);

    Gps latlng();

    void addLefTopImages(int id);

    void hide(IMarkerHideCallBack iMarkerHideCallBack);

    void hideWithoutAnim();

    void show();

    void showWithDelay(int timeRemain);

    void showWithOutAnim();


    void refresh(Point point);

    void setIsStaticAlarmAnim(boolean isStaticAlarmAnim);

    void setLatlng(Gps gps);

    void stopAlarm();

    void clearAvator();

    boolean isRunningAlarmAnim();

    void hide();

    void setLefTopImage(int id);

    void setRightBottomImage(int id);

    int getLefTopImage();

    int getRightBottomImage();

    void startAlarm();

    View getView();

    void setUUId(String uuid);

    String getUUId();

    void setAlarmColor(int color);


    List<Bitmap> getAvatorList();

    int getAvatorSize();

    void setAvator(int index, Bitmap bitmap);

    void setOnAvatorUpdateListener(OnAvatorUpdateListener onAvatorUpdateListener);

    interface OnAvatorUpdateListener {
        void onAvatorUpdate(int index, Bitmap newAvator);
    }

}
