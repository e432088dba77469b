/*
 * Draws a vertical strip of letters and turns touches on it into letter selections. setData
 * supplies the letters and triggers remeasure and redraw; onMeasure sizes the strip from the first
 * letter's width and the font height, and onDraw spaces letters evenly over the actual height. On
 * touch, the Y position maps to a letter, a short vibration marks each change of letter, and the
 * listener hears every selection plus the release.
 */
package com.syvazo.carego.module_login.widget.areacode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.syvazo.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Area code index.
 */
public class IndexView extends View {

    public IndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // These converted values replace the field defaults, since field initializers run before
        // the constructor calls this method.
        sidePadding = DensityUtil.dp2px(getContext(), 6);
        textSize = DensityUtil.sp2px(getContext(), 14);
        paint = new Paint();
        paint.setColor(normalColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        // getSystemService can return null, which is why each use of the vibrator checks it.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int size = letters.size();
        for (int i = 0; i < size; i++) {
            final String s = letters.get(i);
            // Slot height uses integer division and each baseline sits at the bottom of its slot:
            // height 260 with 26 letters gives a slot of 10 and baselines 10, 20 up to 260; the x
            // value centres each letter on its own measured width.
            canvas.drawText(s, getWidth() / 2 - paint.measureText(s) / 2, getHeight() / letters.size() * (i + 1), paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1 测量自己
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //2 计算宽的值
        int widthValues = 0;
        //设置item的宽度
        if (letters.size() > 0) {
            // Width comes from the first letter only; the other letters' widths are not measured.
            itemWidth = paint.measureText(letters.get(0)) + sidePadding;
        }
        Paint.FontMetrics fanFontMetrics = paint.getFontMetrics();
        // Line height in pixels, rounded up; ascent is negative, so e.g. ascent -13.2 and descent
        // 3.5 give 16.7, then 17.
        int textHeight = (int) Math.ceil(fanFontMetrics.descent - fanFontMetrics.ascent);
        //宽度的逻辑判断
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                widthValues = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                // Wraps to the letter width plus horizontal padding; UNSPECIFIED gives zero in
                // both directions.
                widthValues = (int) (itemWidth + getPaddingLeft() + getPaddingRight());
                break;
            case MeasureSpec.UNSPECIFIED:
                widthValues = 0;
                break;
            default:
                break;
        }
        //3 计算高的值
        int heightValues = 0;

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                heightValues = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                // One text line per letter plus vertical padding, e.g. 26 letters at 17 px with no
                // padding gives 442.
                heightValues = letters.size() * (textHeight) + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.UNSPECIFIED:
                heightValues = 0;
                break;
            default:
                break;
        }

        setMeasuredDimension(widthValues, heightValues);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fraction of the height times the letter count, truncated: y 55 in a 260 px view with 26
        // letters gives 5.5, so index 5. Touches dragged above or below the view fall out of range
        // and are clamped below.
        int curIndex = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN clears the last letter and falls through to ACTION_MOVE, so the
                // first touch always vibrates and reports a letter once letters are set.
                selectedLetter = "";
            case MotionEvent.ACTION_MOVE:
                if (letters.isEmpty()) {
                    break;
                }
                if (curIndex < 0) {
                    curIndex = 0;
                } else if (curIndex >= letters.size()) {
                    curIndex = letters.size() - 1;
                }
                // selectedLetter starts as null, so this comparison relies on ACTION_DOWN having
                // set it first; vibration happens only when the letter changes, but the listener
                // is called on every down or move event.
                if (!selectedLetter.equals(letters.get(curIndex))) {
                    selectedLetter = letters.get(curIndex);
                    if (vibrator != null) vibrator.vibrate(10);
                }
                if (listener != null) {
                    listener.onLetterSelected(curIndex, selectedLetter);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchReleased();
                }
                if (vibrator != null) vibrator.cancel();
                break;
        }
        // Consumes every event so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Adds to the letters already held instead of replacing them; null counts as empty. Both calls
     * below are needed because the measured size and the drawing depend on the letters.
     */
    public void setData(List<String> newData) {
        if (letters == null) {
            letters = new ArrayList<>();
        }
        if (newData == null) {
            newData = new ArrayList<>();
        }
        letters.addAll(newData);
        invalidate();
        requestLayout();
    }

    public void setOnTouchIndexViewCallback(OnTouchIndexListener listener) {
        this.listener = listener;
    }

    public interface OnTouchIndexListener {
        void onTouchReleased();

        void onLetterSelected(int position, String letter);
    }

    private OnTouchIndexListener listener;
    private List<String> letters = new ArrayList<>();
    private int sidePadding = 20;
    private Paint paint;
    private int normalColor = Color.parseColor("#C8C8C8");
    private float itemWidth;
    private String selectedLetter;
    private Vibrator vibrator;
    private int textSize = 40;
}
