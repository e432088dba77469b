/*
 * Draws circleCount dots in a row, centred in the view and spaced three max radii apart. The
 * selected dot is filled with selectedColor at maxRadius, and the others with normalColor at
 * minRadius. The indicator drives the view through onPageSelected, which moves the selection and
 * redraws. Scroll progress is ignored, so the highlight jumps from dot to dot rather than sliding.
 * Each setter except the listener's redraws at once.
 */
package com.syvazo.carego.module_base.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: the selected dot drawn larger and in its own colour; a tap
 * reports the dot's index.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    public interface OnCircleClickListener {
        void onCircleClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    /**
     * Starts at 0 and is not checked against circleCount. An index out of range simply highlights
     * no dot.
     */
    private int selected;
    private int normalColor = Color.LTGRAY;
    private int selectedColor = Color.WHITE;
    private int maxRadius = 10;
    private int minRadius = 8;
    private OnCircleClickListener listener;

    public CircleNavigator(Context context) {
        super(context);
    }

    public void setCircleCount(int count) { circleCount = count; invalidate(); }

    public void setNormalCircleColor(int color) { normalColor = color; invalidate(); }

    public void setSelectedCircleColor(int color) { selectedColor = color; invalidate(); }

    public void setMaxRadius(int radius) { maxRadius = radius; invalidate(); }

    public void setMinRadius(int radius) { minRadius = radius; invalidate(); }

    public void setCircleClickListener(OnCircleClickListener listener) { this.listener = listener; }

    private float centerX(int i) {
        // Example: maxRadius 10, four dots and width 200 give spacing 30 and centres 100 + (i −
        // 1.5) × 30, that is 55, 85, 115 and 145.
        float spacing = maxRadius * 3f;
        return getWidth() / 2f + (i - (circleCount - 1) / 2f) * spacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            canvas.drawCircle(centerX(i), getHeight() / 2f, i == selected ? maxRadius : minRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            for (int i = 0; i < circleCount; i++) {
                // Only horizontal distance is tested, so a tap anywhere in a dot's column counts.
                // Each zone reaches halfway to the next dot, so a tap between two dots picks the
                // nearer one.
                if (Math.abs(event.getX() - centerX(i)) <= maxRadius * 1.5f) {
                    listener.onCircleClick(i);
                }
            }
        }
        // Consuming every event, including the down, keeps the rest of the gesture coming, so the
        // up is seen.
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public View getView() {
        // The navigator is its own view, and that view is what the indicator shows.
        return this;
    }
}
