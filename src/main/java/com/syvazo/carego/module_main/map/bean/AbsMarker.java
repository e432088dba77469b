/*
 * Base for markers made of an optional point view and an optional info view at one Gps position.
 * Each show, hide, refresh and position call goes to whichever of the two views is non-null.
 * Subclasses supply toScreenLocation, which the two factory methods use to give a new view its
 * initial screen point.
 */
package com.syvazo.carego.module_main.map.bean;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.syvazo.carego.module_main.map.google.DeviceAvatorMarkerView;
import com.syvazo.carego.module_main.map.google.GooglePulseMarkerView;

public abstract class AbsMarker implements IMapMarker<IMapPointView, IMapInfoView> {


    protected Gps latLng;

    protected IMapPointView iPointView;

    protected IMapInfoView iInfoView;

    protected String id;

    protected Context mContext;

    public abstract Point toScreenLocation(Gps gps);

    /**
     * The screen point is computed once, from the given position, when the view is created.
     */
    protected DeviceAvatorMarkerView createInfoMarkerView(Gps gps) {
        return new DeviceAvatorMarkerView(mContext, gps, toScreenLocation(gps));
    }

    protected GooglePulseMarkerView createPulseMarkerView(Gps gps) {
        return new GooglePulseMarkerView(mContext, gps, toScreenLocation(gps));
    }

    @Override
    public IMapInfoView getInfoView() {
        return iInfoView;
    }

    @Override
    public IMapPointView getPointView() {
        return iPointView;
    }

    @Override
    public String getUUId() {
        return id;
    }

    @Override
    public View getView() {
        // Prefers the point view. When there is no point view, the info view must be set, since it
        // is used without a null check.
        if (iPointView != null){
            return iPointView.getView();
        }
        return iInfoView.getView();
    }

    @Override
    public void hide() {
        if (iPointView != null)
            iPointView.hide();
        if (iInfoView != null)
            iInfoView.hide();
    }


    /**
     * IMapPointView has no unanimated hide, so the point view gets its normal hide here, and its
     * normal show in showWithOutAnim.
     */
    @Override
    public void hideWithOutAnim() {
        if (iPointView != null)
            iPointView.hide();
        if (iInfoView != null)
            iInfoView.hideWithoutAnim();
    }

    @Override
    public Gps latLng() {
        return latLng;
    }

    @Override
    public void refresh(Point point) {
        if (iPointView != null)
            iPointView.refresh(point);
        if (iInfoView != null)
            iInfoView.refresh(point);
    }


    @Override
    public void setInfoOnClick(View.OnClickListener listener) {
        // Does nothing without an info view. Otherwise the info view must be a
        // DeviceAvatorMarkerView, or the cast throws ClassCastException.
        if (iInfoView == null)
            return;
        ((DeviceAvatorMarkerView)iInfoView).setOnClickListener(listener);
    }

    @Override
    public void setInfoView(IMapInfoView iInfoView) {
        this.iInfoView = iInfoView;
    }

    /**
     * Stores the position and pushes it to both views, so they stay in step with latLng().
     */
    @Override
    public void setLatlng(Gps latLng) {
        this.latLng = latLng;
        if (iPointView != null)
            iPointView.setLatlng(latLng);
        if (iInfoView != null)
            iInfoView.setLatlng(latLng);
    }

    @Override
    public void setPointOnClick(View.OnClickListener listener) {
        // Does nothing without a point view. Otherwise the point view must be a
        // GooglePulseMarkerView for the cast to succeed.
        if (iPointView == null)
            return;
        ((GooglePulseMarkerView)iPointView).setOnClickListener(listener);
    }

    @Override
    public void setPointView(IMapPointView iPointView) {
        this.iPointView = iPointView;
    }

    @Override
    public void setUUId() {
        id = id;
    }

    @Override
    public void show() {
        if (iPointView != null)
            iPointView.show();
        if (iInfoView != null)
            iInfoView.show();
    }

    /**
     * Both views receive the same delay.
     */
    @Override
    public void showDelay(int delay) {
        if (iPointView != null)
            iPointView.showWithDelay(delay);
        if (iInfoView != null)
            iInfoView.showWithDelay(delay);
    }

    @Override
    public void showWithOutAnim() {
        if (iPointView != null)
            iPointView.show();
        if (iInfoView != null)
            iInfoView.showWithOutAnim();
    }
}
