/*
 * Static helpers that build markers held inside a visible container. calculatePointDegree gives
 * the bearing from a centre point to a source point. createStickyMarkerPoint clamps a position
 * into the container's visible area. createMarkerView builds a StickyMarkerView with a position,
 * the marker's first avatar and a rotation. The degree follows the same clockwise-on-screen sense
 * that StickyMarkerView uses for rotation.
 */
package com.syvazo.carego.module_main.map.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.syvazo.common.util.Logger;

/**
 * 自定义的Marker点生成, 包括粘性效果;
 */
public class StickyMarkerHelper {

    private static final String TAG = "StickyMarkerHelper";

    public static final int MARKER_MODE_MOVE = 0;

    public static final int MARKER_MODE_TOP_LEFT = 1;

    public static float calculatePointDegree(Point centerPoint, Point srcPoint) {
        if ((null != centerPoint) && (null != srcPoint)) {
            Logger.debug(TAG, "calculatePointDegree"
                    + ", centerX: " + centerPoint.x
                    + ", centerY: " + centerPoint.y
                    + ", srcX: " + srcPoint.x
                    + "\uff0csrcY: " + srcPoint.y);
            // atan2 takes the x difference first, so the angle is measured from the vertical axis.
            // The fold below maps it to (0, 360], clockwise on screen: with centre (100,100), a
            // source at (200,100) gives 90, at (100,200) gives 180, at (0,100) gives 270, and at
            // (100,0) gives 360.
            float degree = (float) Math.toDegrees(Math.atan2(centerPoint.x - srcPoint.x, centerPoint.y - srcPoint.y));
            return (degree < 0) ? Math.abs(degree) : (360 - degree);
        }
        Logger.warn(TAG, "centerPoint or srcPoint can't be null.");
        return 0;
    }

    public static StickyMarkerView createMarkerView(Context context, IMapMarker<IMapPointView, IMapInfoView> marker,
                                                    Point point, Point srcPoint, float rotateDegree) {
        Logger.info(TAG, "createMarkerView");
        if (null != marker && null != srcPoint) {
            StickyMarkerView view = new StickyMarkerView(context);
            // setupPoint takes (src, point), so point here becomes the view's centre point, and
            // srcPoint becomes the position used for the view's margins.
            view.setupPoint(point, srcPoint);
            if ((null != marker.getInfoView()) && (null != marker.getInfoView().getAvatorList())
                    && (marker.getInfoView().getAvatorList().size() > 0)) {
                // Only the first avatar in the list is shown; the element is cast to Bitmap.
                view.setAvator((Bitmap) marker.getInfoView().getAvatorList().get(0));
            }
            view.setupRotateDegree(rotateDegree);
            return view;
        }
        return null;
    }

    /**
     * 把marker位置限制在可见区域内; MARKER_MODE_TOP_LEFT 时固定在右上角.
     */
    public static Point createStickyMarkerPoint(int markerViewWidth, int markerViewHeight, int containerWidth,
                                                int containerHeight, int minLeft, int minTop, int rightInset,
                                                int bottomInset, Point src, int mode) {
        Logger.debug(TAG, "createStickyMarkerPoint");
        if (null == src) {
            return null;
        }
        int newX;
        int newY;
        // In default mode, each axis is first snapped to its near edge when the marker lies wholly
        // past it, then clamped into [minLeft, containerWidth - rightInset] and [minTop,
        // containerHeight - bottomInset]. Example with width 80, containerWidth 1000, minLeft 20
        // and rightInset 100: x = -50 gives 20, x = 1050 gives 900, and x = 950 is clamped to 900.
        if (mode != MARKER_MODE_TOP_LEFT) {
            int x = src.x;
            int y = src.y;
            int halfWidth = markerViewWidth / 2;
            if (x + halfWidth < 0) {
                x = minLeft;
            } else if (x - halfWidth > containerWidth) {
                x = containerWidth - rightInset;
            }
            if (x < minLeft) {
                newX = minLeft;
            } else {
                newX = Math.min(x, containerWidth - rightInset);
            }
            // A negative y goes to minTop. y counts as past the bottom only when it exceeds
            // containerHeight by more than the full marker height.
            if (y < 0) {
                y = minTop;
            } else if (y - markerViewHeight > containerHeight) {
                y = containerHeight - bottomInset;
            }
            if (y < minTop) {
                newY = minTop;
            } else {
                newY = Math.min(y, containerHeight - bottomInset);
            }
        } else {
            newX = containerWidth - rightInset;
            newY = minTop;
        }
        return new Point(newX, newY);
    }
}
