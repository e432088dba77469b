/*
 * The thumb is an ImageView placed at the track's start and moved only through translationX,
 * between 0 and maxOffset. A drag runs down, then move, then up. Down records the grip point and
 * fires onSlideStart. Each move clamps the offset and reports it. Up or cancel snaps the thumb to
 * the nearer end with setToPosition and fires onSlideEnd. The position field changes only at that
 * snap or through setToPosition, so during a drag the first argument of onSliding is still the end
 * it started from.
 */
package com.syvazo.carego.module_base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A track with a thumb the user drags from one end to the other. The callback hears the start,
 * each move (thumb offset and the largest offset) and the end position: RIGHT when let go past
 * the middle, else LEFT.
 */
public class SlideTriggerView2 extends FrameLayout {
    public enum Position {LEFT, RIGHT}

    public interface OnSlideCallback {
        void onSlideStart(Position position);

        void onSliding(Position from, Position to, int offset, int maxOffset);

        void onSlideEnd(Position oldPosition, Position newPosition);
    }

    private final ImageView imageView;
    private OnSlideCallback callback;
    /**
     * When false, onTouchEvent returns false, so the view does not take the gesture at all.
     */
    private boolean canTouch = true;
    /**
     * While true, onLayout leaves the thumb where the finger put it.
     */
    private boolean dragging;
    private float downX;
    private Position position = Position.LEFT;

    public SlideTriggerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setOnSlideCallback(OnSlideCallback callback) {
        this.callback = callback;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setToPosition(Position position) {
        this.position = position;
        // Before layout, maxOffset is 0, so the thumb sits at 0. onLayout moves it to the right
        // end once the widths are known.
        imageView.setTranslationX(position == Position.RIGHT ? maxOffset() : 0);
    }

    private int maxOffset() {
        // Example: a 300 px track with 10 px padding on each side and an 80 px thumb gives 300 −
        // 20 − 80 = 200. A thumb wider than the space gives 0.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - imageView.getWidth());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!dragging) {
            // After a size change, this puts a RIGHT thumb back flush with the new right end.
            imageView.setTranslationX(position == Position.RIGHT ? maxOffset() : 0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // downX is the finger position minus the current offset, so grabbing a thumb that
                // is already at 200 does not make it jump. For example, a finger at 250 gives
                // downX 50.
                downX = event.getX() - imageView.getTranslationX();
                if (callback != null) {
                    callback.onSlideStart(position);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The offset is clamped to 0..maxOffset. In the example above, moving the
                    // finger to 260 gives 210, which is held at 200.
                    int offset = (int) Math.min(maxOffset(), Math.max(0, event.getX() - downX));
                    imageView.setTranslationX(offset);
                    if (callback != null) {
                        // Past half the track counts as RIGHT. With maxOffset 200, offset 101 (202
                        // > 200) reports RIGHT and offset 100 reports LEFT.
                        callback.onSliding(position, offset * 2 > maxOffset() ? Position.RIGHT : Position.LEFT, offset, maxOffset());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    Position old = position;
                    // The same midpoint rule is applied to the final offset. A cancel snaps the
                    // thumb just as a release does.
                    setToPosition(imageView.getTranslationX() * 2 > maxOffset() ? Position.RIGHT : Position.LEFT);
                    if (callback != null) {
                        callback.onSlideEnd(old, position);
                    }
                }
                return true;
            default:
                // Other actions, such as extra pointers, go to FrameLayout.
                return super.onTouchEvent(event);
        }
    }
}
