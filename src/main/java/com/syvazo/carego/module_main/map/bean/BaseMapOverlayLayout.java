/*
 * Overlay layer that keeps one StickyMarkerView per marker uuid and creates or repositions it from
 * screen points. addOrUpdateStickyMarker asks StickyMarkerHelper for a point inside the padded
 * overlay bounds and for a degree towards the destination. It then either adds a new view and
 * records it in mStickyMarkers, or updates the existing one. The remove methods take views out of
 * both the layout and the map. Padding starts from dp defaults converted to pixels; the padding
 * and mode setters affect later updates only. onMeasure caps the overlay at the parent's or the
 * screen's size.
 */
package com.syvazo.carego.module_main.map.bean;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvazo.carego.module_main.utils.DensityUtils;
import com.syvazo.common.util.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Overlay layout that holds and positions the sticky marker views.
 */

public class BaseMapOverlayLayout extends FrameLayout {
    /**
     * Default paddings in dp; the constructor converts them to pixels for the current density.
     */
    private static final int DEFAULT_PADDING_TOP_DP = 120;
    private static final int DEFAULT_PADDING_BOTTOM_DP = 120;
    private static final int DEFAULT_PADDING_LEFT_DP = 20;
    private static final int DEFAULT_PADDING_RIGHT_DP = 40;
    /**
     * Keyed by the marker's uuid, so a second add for the same marker updates its view instead of
     * adding another.
     */
    protected HashMap<String, StickyMarkerView> mStickyMarkers = new HashMap<>();
    protected boolean mShowStickyMarker;

    protected int mStickyMarkerPaddingTop;
    protected int mStickyMarkerPaddingBottom;
    protected int mStickyMarkerPaddingLeft;
    protected int mStickyMarkerPaddingRight;
    /**
     * 0 places the sticky view at the caller's disPoint; any other value uses the helper's
     * computed point.
     */
    protected int mStickyMarkerMode;
    /**
     * Refreshed on every measure pass by initParentWH.
     */
    private int parentWidth;
    private int parentHeight;


    public BaseMapOverlayLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseMapOverlayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        mStickyMarkerPaddingTop = (int) DensityUtils.dpToPx(context, DEFAULT_PADDING_TOP_DP);
        mStickyMarkerPaddingBottom = (int) DensityUtils.dpToPx(context, DEFAULT_PADDING_BOTTOM_DP);
        mStickyMarkerPaddingLeft = (int) DensityUtils.dpToPx(context, DEFAULT_PADDING_LEFT_DP);
        mStickyMarkerPaddingRight = (int) DensityUtils.dpToPx(context, DEFAULT_PADDING_RIGHT_DP);
        mStickyMarkerMode = 0;
    }

    /**
     * Takes the parent's current size, which is 0 before the parent has been laid out. With no
     * parent it falls back to the display size. If no WindowManager is available, the previous
     * values (initially 0) stay.
     */
    private void initParentWH() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parentWidth = parent.getWidth();
            parentHeight = parent.getHeight();
        } else {
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            if (wm == null) {
                return;
            }
            wm.getDefaultDisplay().getMetrics(outMetrics);
            parentWidth = outMetrics.widthPixels;
            parentHeight = outMetrics.heightPixels;
        }

    }

    protected void addOrUpdateStickyMarker(IMapMarker<IMapPointView, IMapInfoView> marker, Point disPoint, Point destinationPoint) {
        Logger.d("MARKER", "addOrUpdateStickyMarker");
        // Any null argument makes the call return silently without doing anything.
        if (marker == null || disPoint == null || destinationPoint == null) return;
        // Computed in every mode, because the view always receives it as its rotate point. It uses
        // the marker view's size and this overlay's measured size.
        Point rotateDisPoint = StickyMarkerHelper.createStickyMarkerPoint(
                (int) marker.getView().getWidth(),
                (int) marker.getView().getHeight(),
                getMeasuredWidth(),
                getMeasuredHeight(),
                mStickyMarkerPaddingLeft,
                mStickyMarkerPaddingTop,
                mStickyMarkerPaddingRight,
                mStickyMarkerPaddingBottom,
                destinationPoint,
                mStickyMarkerMode);
        Point point;
        if (mStickyMarkerMode == 0) {
            point = disPoint;
        } else {
            point = rotateDisPoint;

        }
        // Angle from whichever point the mode selected to the destination, used to orient the
        // view.
        float desDegree = StickyMarkerHelper.calculatePointDegree(
                point,
                destinationPoint);

        Logger.i("MARKER", "desDegree: " + desDegree);
        StickyMarkerView stickyMarkerView = mStickyMarkers.get(marker.getUUId());
        if (stickyMarkerView == null) {
            stickyMarkerView = StickyMarkerHelper.createMarkerView(
                    getContext(),
                    marker,
                    point,
                    rotateDisPoint,
                    desDegree);
            addView(stickyMarkerView);
            mStickyMarkers.put(marker.getUUId(), stickyMarkerView);
        } else {
            updateMarkerView(stickyMarkerView, point, rotateDisPoint, desDegree);

        }


    }

    protected void updateMarkerView(StickyMarkerView markerView, Point point, Point rotatePoint, float desDegree) {
        Logger.d("MARKER", "updateMarkerView");
        markerView.setupPointAndDegree(point, rotatePoint, desDegree);
    }

    /**
     * Views are removed while iterating the map's values, and the map is cleared only after the
     * loop, so the map is not changed mid-iteration.
     */
    protected void removeAllStickyMarker() {
        Logger.d("MARKER", "removeAllStickyMarker");
        if (mStickyMarkers == null || mStickyMarkers.size() <= 0) return;
        Collection<StickyMarkerView> values = mStickyMarkers.values();
        Iterator<StickyMarkerView> iterator = values.iterator();
        while (iterator.hasNext()) {
            StickyMarkerView markerView = iterator.next();
            removeView(markerView);
        }
        mStickyMarkers.clear();
    }

    /**
     * Unknown uuids are ignored.
     */
    protected void removeStickyMarker(String uuid) {
        Logger.d("MARKER", "removeStickyMarker");
        View marker = mStickyMarkers.get(uuid);
        if (marker != null) {
            removeView(marker);
            mStickyMarkers.remove(uuid);
        }
    }

    public void setShowStickyMarker(boolean showStickyMarker) {
        mShowStickyMarker = showStickyMarker;
    }

    public void setStickyMarkerMode(int mode) {
        mStickyMarkerMode = mode;
    }

    /**
     * Values are taken as pixels, unlike the dp defaults, and apply from the next
     * addOrUpdateStickyMarker.
     */
    public void setStickyMarkerPadding(int left, int top, int right, int bottom) {
        mStickyMarkerPaddingLeft = left;
        mStickyMarkerPaddingTop = top;
        mStickyMarkerPaddingRight = right;
        mStickyMarkerPaddingBottom = bottom;
    }


    /**
     * Forces an exact size no larger than the parent. For example, a spec of 1080 by 2000 with a
     * parent of 1080 by 1800 measures 1080 by 1800.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        initParentWH();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(Math.min(height, parentHeight), MeasureSpec.EXACTLY);
        int widthMeasureSpecNew = MeasureSpec.makeMeasureSpec(Math.min(width, parentWidth), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpecNew, heightMeasureSpecNew);
    }
}
