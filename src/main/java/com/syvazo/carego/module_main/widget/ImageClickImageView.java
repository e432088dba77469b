/*
 * Splits taps on the view into taps on the drawn picture and taps on the space around it (padding
 * or the area the scaled image leaves empty). A GestureDetector built in the constructor gets
 * every touch event from onTouchEvent. On a single tap it maps the drawable's bounds into view
 * coordinates and calls the listener's image or outer callback.
 */
package com.syvazo.carego.module_main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that tells a tap on the shown picture (onImageClick) from a tap on the empty space
 * around it (onOuterClick).
 */
public class ImageClickImageView extends AppCompatImageView {
    public interface OnImageClickListener {
        void onOuterClick(View view);

        void onImageClick(View view);
    }

    private OnImageClickListener listener;
    private final GestureDetector detector;

    public ImageClickImageView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouchEvent claim the down event, so the rest of the
                // gesture reaches this view and the tap can be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    // With no drawable the rect stays empty and contains nothing, so every tap
                    // then counts as an outer click.
                    if (imageBounds().contains(e.getX(), e.getY())) {
                        listener.onImageClick(ImageClickImageView.this);
                    } else {
                        listener.onOuterClick(ImageClickImageView.this);
                    }
                }
                return true;
            }
        });
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    private RectF imageBounds() {
        RectF rect = new RectF();
        if (getDrawable() != null) {
            rect.set(getDrawable().getBounds());
            // The bounds are in drawable coordinates; the image matrix applies the scale type, and
            // adding the padding gives view coordinates, the same space as the event's x and y.
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
        }
        return rect;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector handles the event, the ImageView's own touch handling is skipped.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
