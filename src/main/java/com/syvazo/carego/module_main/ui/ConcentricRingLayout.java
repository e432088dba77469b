/*
 * Draws three touching stroked rings around a RelativeLayout's content, sized to fit the view's
 * smaller side. initialize sets the stroke widths from dp defaults and the colours from resources,
 * then passes them through the setters, which store the values and invalidate. setStrokeWidths
 * also pads every side by the summed widths, so child views sit inside the rings. onSizeChanged
 * and onLayout keep the diameter and centre current, and onDraw works out each ring's radius from
 * them on every pass.
 */
package com.syvazo.carego.module_main.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvazo.carego.module_main.R;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.Logger;

public class ConcentricRingLayout extends RelativeLayout {
    protected String logTag = this.getClass().getSimpleName();

    protected Context context;

    protected int layoutWidth;
    protected int layoutHeight;
    /**
     * Starts at 68dp. Once the view has a size, it is replaced by min(width, height) minus
     * sizeInset, and onDraw reads it for all three radii.
     */
    protected int diameter;
    /**
     * Scratch value rewritten for each ring inside onDraw. After a draw it holds the inner ring's
     * radius.
     */
    protected int radius;
    protected int centerX;
    protected int centerY;
    protected int outerStrokeWidth;
    protected int middleStrokeWidth;
    protected int innerStrokeWidth;
    private int totalStrokeWidth;
    private int defaultOuterStrokeDp = 3;
    private int defaultMiddleStrokeDp = 4;
    private int defaultInnerStrokeDp = 2;
    private int defaultInsetDp = 0;
    protected int outerColor;
    protected int middleColor;
    protected int innerColor;
    protected Paint ringPaint;
    /**
     * Pixels taken off the smaller side before it becomes the diameter. With the default of 0dp it
     * is 0.
     */
    protected int sizeInset;

    public ConcentricRingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        outerStrokeWidth = DensityUtil.dp2px(getContext(), defaultOuterStrokeDp);
        middleStrokeWidth = DensityUtil.dp2px(getContext(), defaultMiddleStrokeDp);
        innerStrokeWidth = DensityUtil.dp2px(getContext(), defaultInnerStrokeDp);
        totalStrokeWidth = getTotalStrokeWidth();
        diameter = DensityUtil.dp2px(this.context, 68.0F);
        sizeInset = DensityUtil.dp2px(getContext(), defaultInsetDp);
        outerColor = getResources().getColor(R.color.main_member_item_border_3);
        middleColor = getResources().getColor(R.color.main_member_item_border_2);
        innerColor = getResources().getColor(R.color.main_member_item_border_1);
        ringPaint = new Paint();
        // Placeholder colour only; onDraw sets a ring colour before every drawOval.
        ringPaint.setColor(0xffff0000);
        ringPaint.setAntiAlias(true);
        // A ViewGroup skips onDraw unless told otherwise, and the rings are drawn there.
        setWillNotDraw(false);
        // Running the setters here applies the padding at construction. With the defaults, each
        // side gets the sum of the converted 3dp, 4dp and 2dp widths.
        setStrokeWidths(outerStrokeWidth, middleStrokeWidth, innerStrokeWidth);
        setRingColors(outerColor, middleColor, innerColor);
    }

    public void setStrokeWidths(int outerStrokeWidth, int middleStrokeWidth, int innerStrokeWidth) {
        this.outerStrokeWidth = outerStrokeWidth;
        this.middleStrokeWidth = middleStrokeWidth;
        this.innerStrokeWidth = innerStrokeWidth;
        this.totalStrokeWidth = getTotalStrokeWidth();
        setPadding(totalStrokeWidth, totalStrokeWidth, totalStrokeWidth, totalStrokeWidth);
        invalidate();
    }

    public void addContent(View view) {
        addView(view);
    }

    public void setRingColors(int outerColor, int middleColor, int innerColor) {
        this.outerColor = outerColor;
        this.middleColor = middleColor;
        this.innerColor = innerColor;
        invalidate();
    }

    public int getTotalStrokeWidth() {
        return innerStrokeWidth + middleStrokeWidth + outerStrokeWidth;
    }

    // Draws three adjoining rings around the view centre, outermost first.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing relative to the centre lets each ring use a square running from -radius to
        // radius.
        canvas.translate(centerX, centerY);
        // Each stroke is centred on its radius, so each radius sits half a stroke inside the band
        // before it. With diameter 100 and strokes 6, 8 and 4, the outer ring is r=47 (44..50),
        // the middle r=40 (36..44) and the inner r=34 (32..36).
        radius = diameter / 2 - outerStrokeWidth / 2;
        ringPaint.setColor(outerColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(outerStrokeWidth);
        canvas.drawOval(new RectF(-radius, -radius, radius, radius), ringPaint);
        radius = (diameter / 2) - outerStrokeWidth - (middleStrokeWidth / 2);
        ringPaint.setColor(middleColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(middleStrokeWidth);
        canvas.drawOval(new RectF(-radius, -radius, radius, radius), ringPaint);
        radius = (diameter / 2) - outerStrokeWidth - middleStrokeWidth - (innerStrokeWidth / 2);
        ringPaint.setColor(innerColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(innerStrokeWidth);
        canvas.drawOval(new RectF(-radius, -radius, radius, radius), ringPaint);
        // Undoes the shift so that child views, drawn after onDraw, keep their own positions.
        canvas.translate(-centerX, -centerY);
        Logger.log(logTag, "onDraw: ");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutWidth = Math.abs(right - left);
        layoutHeight = Math.abs(bottom - top);
        // Same rule as onSizeChanged, repeated so the values stay current after each layout pass.
        diameter = Math.min(layoutWidth, layoutHeight) - sizeInset;
        Logger.log(logTag, "onLayout: " + layoutWidth + "/" + layoutHeight + "/" + diameter + "//" + totalStrokeWidth);
        centerX = layoutWidth / 2;
        centerY = layoutHeight / 2;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This runs before the first draw, so onDraw finds the diameter and centre already set. A
        // 120x80 view with no inset gives diameter 80 and centre (60, 40).
        layoutWidth = w;
        layoutHeight = h;
        diameter = Math.min(layoutWidth, layoutHeight) - sizeInset;
        centerX = layoutWidth / 2;
        centerY = layoutHeight / 2;
    }


}
