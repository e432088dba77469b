/*
 * Vertical picker that draws a list of strings as rows of fixed height and treats a row crossing
 * the vertical middle band as selected. A drag sets a temporary scrollOffset on every row, and a
 * fling runs a ValueAnimator that does the same. On release or when the animation ends, settleAt
 * folds that offset into each row's baseY and starts animateSteps, a background thread that posts
 * one-pixel moves to snap the chosen row to the middle. Redraws from that thread go through the
 * handler field. Listeners get onItemScrolled while dragging and onItemSelected after settling,
 * which can fire more than once per gesture.
 */
package com.syvazo.carego.module_main.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;


import java.util.ArrayList;
import com.syvazo.carego.module_main.R;

public class WheelView extends View {

    /**
     * Messages with code 1 run invalidate on the thread that built the view, so animateSteps can
     * request redraws from its own thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                invalidate();
            }
        }
    };

    /**
     * Y of the last down event; the distance settled on release is measured from it.
     */
    private int lastTouchY;
    private boolean scrolling = false;
    private ArrayList<WheelItem> items = new ArrayList<>();
    private ArrayList<String> dataList = new ArrayList<>();
    private ValueAnimator flingAnimator;
    private GestureDetector gestureDetector;
    private OnSelectListener selectListener;
    private long lastTouchTime = 0;
    private long flingDuration = 200;
    private int maxScroll = 100;
    private int lineColor = Color.BLACK;
    private float lineHeight = 2;
    private float normalTextSize = 14;
    private float selectedTextSize = 22;
    private int unitHeight = 50;
    private int itemNumber = 7;
    private int normalTextColor = Color.BLACK;
    private int selectedTextColor = Color.RED;
    private float maskHeight = 48;
    private boolean enabled = true;
    private boolean noEmpty = true;
    private boolean rebuilding = false;
    private float viewWidth;
    /**
     * itemNumber times unitHeight, for example 7 times 32 gives 224; rows are snapped to half of
     * it.
     */
    private float contentHeight;
    private String flingTag = "flingtest";

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before rebuildItems so rows use the final unitHeight; the data list
        // is still empty, so rows appear only after setData.
        readAttributes(context, attrs);
        rebuildItems();
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching during a fling cancels it, which lands the rows through
                // onAnimationCancel, and returns true; otherwise false is returned and
                // onTouchEvent still consumes the events.
                if (flingAnimator != null && flingAnimator.isStarted()) {
                    flingAnimator.cancel();
                    scrolling = false;
                    lastTouchY = (int) e.getY();
                    lastTouchTime = System.currentTimeMillis();
                    return true;
                } else {
                    scrolling = true;
                    lastTouchY = (int) e.getY();
                    lastTouchTime = System.currentTimeMillis();
                }
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 is the down event, so this is the total drag since touch-down; it replaces
                // each row's scrollOffset rather than adding to it.
                moveItems((int) (e2.getY() - e1.getY()));
                notifyScrolling();
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Slower flings return false, so the release is settled by the ACTION_UP path in
                // onTouchEvent.
                if (Math.abs(velocityY) < 500) return false;

                boolean isSelected = false;
                for (WheelItem item : items) {
                    if (item.isSelected()) {
                        isSelected = true;
                        break;
                    }
                }

                // without a selected item, flinging further past either end settles instead
                boolean needFling = true;
                if (!isSelected) {
                    // A positive offset on the first row means the drag so far went down, so a
                    // downward fling is refused; otherwise a negative offset on the last row
                    // refuses an upward one.
                    int offsetY = items.get(0).scrollOffset;
                    if (offsetY > 0) {
                        if (velocityY >= 0) needFling = false;
                    } else {
                        offsetY = items.get(items.size() - 1).scrollOffset;
                        if (offsetY < 0) {
                            if (velocityY <= 0) needFling = false;
                        }
                    }
                }

                if (needFling) {
                    flingTo((int) velocityY);
                } else {
                    // lastTouchY is the down position, so this equals the current scrollOffset and
                    // settleAt keeps rows where they are drawn before snapping.
                    int distance = (int) (e2.getY() - lastTouchY);
                    settleAt(distance);
                    updateSelection();
                    scrolling = false;
                }
                return true;
            }
        });
    }

    /**
     * Velocity is divided by 10 until its size is at most eight rows; it becomes the travel
     * distance and, scaled against that cap, the duration. With unitHeight 50 the cap is 400: 3000
     * becomes 300 and runs 300 ms, while -5000 becomes -50 and runs 50 ms.
     */
    private synchronized void flingTo(int velocityY) {
        double max = unitHeight * 8.0;
        while (Math.abs(velocityY) > max) velocityY = velocityY / 10;
        int duration = (int) (Math.abs(velocityY) / max * 400);
        // Starting from the first row's offset continues from the drag, since every row carries
        // the same scrollOffset.
        int start = items.get(0).scrollOffset;
        flingAnimator = ValueAnimator.ofInt(start, start + velocityY);
        // Cancelling an animator also delivers onAnimationEnd after onAnimationCancel; this flag
        // stops the rows being settled twice.
        final boolean[] cancelled = {false};
        flingAnimator.setDuration(duration);
        flingAnimator.setInterpolator(new DecelerateInterpolator());
        flingAnimator.addUpdateListener(this::onAnimationUpdate);
        flingAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled[0]) return;
                ValueAnimator valueAnimator = (ValueAnimator) animation;
                int value = ((Integer)valueAnimator.getAnimatedValue()).intValue();
                settleAt(value);
                updateSelection();
                scrolling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled[0] = true;
                ValueAnimator valueAnimator = (ValueAnimator) animation;
                int value = ((Integer)valueAnimator.getAnimatedValue()).intValue();
                settleAt(value);
                updateSelection();
                scrolling = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        flingAnimator.start();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is an absolute offset from the rows' baseY, so it is set on every
        // row, not added.
        int offset = (int) animation.getAnimatedValue();
        moveItems(offset);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainWheelView);
        unitHeight = (int) typedArray.getDimension(R.styleable.MainWheelView_main_wheel_unitHight, 32);
        normalTextSize = typedArray.getDimension(R.styleable.MainWheelView_main_wheel_normalTextSize, 14);
        selectedTextSize = typedArray.getDimension(R.styleable.MainWheelView_main_wheel_selectedTextSize, 22);
        itemNumber = typedArray.getInt(R.styleable.MainWheelView_main_wheel_itemNumber, 7);
        normalTextColor = typedArray.getColor(R.styleable.MainWheelView_main_wheel_normalTextColor, Color.BLACK);
        selectedTextColor = typedArray.getColor(R.styleable.MainWheelView_main_wheel_selectedTextColor, Color.RED);
        lineColor = typedArray.getColor(R.styleable.MainWheelView_main_wheel_lineColor, Color.BLACK);
        lineHeight = typedArray.getDimension(R.styleable.MainWheelView_main_wheel_lineHeight, 2);
        maskHeight = typedArray.getDimension(R.styleable.MainWheelView_main_wheel_maskHight, 48);
        noEmpty = typedArray.getBoolean(R.styleable.MainWheelView_main_wheel_noEmpty, true);
        enabled = typedArray.getBoolean(R.styleable.MainWheelView_main_wheel_isEnable,true);
        typedArray.recycle();
        contentHeight = itemNumber * unitHeight;
    }

    synchronized private void drawItems(Canvas canvas) {
        if (rebuilding) return;
        try {
            for (WheelItem item : items) {
                item.drawItem(canvas);
            }
        } catch (Exception e) {
            // drawing errors are ignored
        }
    }

    private void updateSelection() {
        // Only when noEmpty is set: if no row is in the middle band after settling, the list was
        // pulled past an end and is moved back.
        if (!noEmpty) return;

        boolean isSelected = false;
        for (WheelItem item : items) {
            if (item.isSelected()) {
                isSelected = true;
                break;
            }
        }
        if (isSelected || items.isEmpty()) return;

        // A negative distance means the first row lies below the middle, so shifting by it pulls
        // that row up to the middle; otherwise the last row's distance is used, which is positive
        // when it lies above the middle and moves the list down.
        int distance =  (int) items.get(0).getCenterDistance();
        if (distance >= 0) distance = (int) items.get(items.size() - 1).getCenterDistance();
        shiftItems(distance);
        for (WheelItem item : items) {
            if (item.isSelected()) {
                if (selectListener != null) {
                    selectListener.onItemSelected(item.index, item.text);
                    break;
                }
            }
        }
    }

    private void moveItems(int y) {
        for (WheelItem item : items) {
            item.setScrollOffset(y);
        }
        invalidate();
    }

    /**
     * Drawn after the rows, so bands of maskHeight cover the top and bottom of the content area.
     */
    private void drawMask(Canvas canvas) {
        Shader shaderTop = new LinearGradient(0, 0, 0, maskHeight, 0xF2F2F2, 0xF2F2F2, Shader.TileMode.MIRROR);
        Paint mPaintTop = new Paint();
        mPaintTop.setShader(shaderTop);
        canvas.drawRect(0, 0, viewWidth, maskHeight, mPaintTop);

        Shader shaderBottom = new LinearGradient(0, contentHeight - maskHeight, 0, contentHeight, 0xF2F2F2, 0xF2F2F2, Shader.TileMode.MIRROR);
        Paint mPaintBottom = new Paint();
        mPaintBottom.setShader(shaderBottom);
        canvas.drawRect(0, contentHeight - maskHeight, viewWidth, contentHeight, mPaintBottom);
    }

    public int getListSize(){
        if (null == items)
            return 0;
        return items.size();
    }

    /**
     * Two rows can count as selected at once; this and getSelectedText return the first in list
     * order, or -1 and an empty string when none does.
     */
    public int getSelected() {
        for (WheelItem item : items) {
            if (item.isSelected()) return item.index;
        }
        return -1;
    }

    public String getSelectedText(){
        for (WheelItem item : items) {
            if (item.isSelected()) return item.text;
        }
        return "";
    }

    private void rebuildItems() {
        // Row i rests with its top at i times unitHeight, so the first row sits at the top of the
        // view until setDefault or a gesture moves the list.
        rebuilding = true;
        items.clear();
        for (int i = 0; i < dataList.size(); i++) {
            WheelItem item = new WheelItem();
            item.index = i;
            item.text = dataList.get(i);
            item.offsetX = 0;
            item.baseY = unitHeight * i;
            items.add(item);
        }
        rebuilding = false;
    }

    /**
     * The row to snap is found before shifting, scanning from the front when scrollY is positive
     * and from the back otherwise, which picks the upper or lower of two qualifying rows; distance
     * stays 0 when none qualifies. shiftBy(scrollY) keeps rows where they are drawn when scrollY
     * equals the current scrollOffset.
     */
    private void settleAt(int scrollY) {
        int distance = 0;
        if (scrollY > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    distance = (int) items.get(i).getCenterDistance();
                    if (selectListener != null) selectListener.onItemSelected(items.get(i).index, items.get(i).text);
                    break;
                }
            }
        } else {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).isSelected()) {
                    distance = (int) items.get(i).getCenterDistance();
                    if (selectListener != null) selectListener.onItemSelected(items.get(i).index, items.get(i).text);
                    break;
                }
            }
        }
        for (WheelItem item : items) {
            item.shiftBy(scrollY);
        }
        animateSteps(distance);
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    private void notifyScrolling() {
        // Fires for each row that counts as selected, so one scroll event can produce two calls.
        if (selectListener == null) return;
        for (WheelItem item : items) {
            if (item.isSelected()) {
                selectListener.onItemScrolled(item.index, item.text);
            }
        }
    }

    /**
     * Moves every row by total in one-pixel steps posted to the handler, each followed by a redraw
     * and a 2 ms pause, then reports the selected row. For total -7 the loop posts six steps of -1
     * and the final step adds -1; total 0 posts a single zero shift.
     */
    private synchronized void animateSteps(final int total) {
        Thread animationThread = new Thread(new Runnable() {
            @Override
            public void run() {

                int totalSteps = total;

                if(totalSteps <= 0){
                    totalSteps *= -1;
                }

                int direction = total > 0 ? 1 : -1;

                while (totalSteps > 1) {
                    totalSteps--;

                    // Row changes are posted rather than made on this thread, so they run on the
                    // handler's thread.
                    handler.post(() -> {
                        for (WheelItem item : items) {
                            item.shiftBy(1 * direction);
                        }
                    });

                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                final int remaining = totalSteps;
                handler.post(() -> {
                    for (WheelItem item : items) {
                        item.shiftBy(remaining * direction);
                    }
                });
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(() -> {
                    for (WheelItem item : items) {
                        if (item.isSelected()) {
                            if (selectListener != null) selectListener.onItemSelected(item.index, item.text);
                            break;
                        }
                    }
                });
            }
        });
        animationThread.start();
    }

    /**
     * 将所有元素向上或向下移动指定距离
     *
     * @param y
     */
    private void shiftItems(int y) {
        // shiftBy drops any scrollOffset, so a row in mid-drag jumps to baseY plus y.
        for (WheelItem item : items) {
            item.shiftBy(y);
        }
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);

    }

    /**
     * 将第position项移动到中央位置
     */
    public void setDefault(int position){
        // Positions past the end are ignored. With unitHeight 50 and 7 rows, row 3 rests at 150,
        // its distance is 0 and nothing moves; row 0 moves the list down by 150.
        if (position > (items.size() -1))
            return;
        shiftItems((int) items.get(position).getCenterDistance());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawItems(canvas);
        drawMask(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, every event is still consumed, but no row moves.
        if(!enabled){
            return true;
        }
        // When the detector leaves an ACTION_UP unhandled, meaning there was no qualifying fling,
        // the release is settled here with the distance dragged since touch-down.
        if (!(gestureDetector.onTouchEvent(event))) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int distance = (int) event.getY() - lastTouchY;
                settleAt(distance);
                updateSelection();
                scrolling = false;
            }
        }
        return true;
    }

    /**
     * 設置數據
     *
     * @param dataList
     */
    public void setData(ArrayList<String> dataList) {
        // Rows are rebuilt from the new list and laid out from the top, so any earlier position is
        // lost.
        this.dataList = dataList;
        rebuildItems();
    }

    /**
     * 设置WheelView是否响应触摸
     */
    public void setEnable(boolean flag){
        enabled = flag;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public interface OnSelectListener {
        void onItemSelected(int index, String text);

        void onItemScrolled(int index, String text);
    }

    /**
     * WheelView子项
     */
    private class WheelItem {
        /**
         * A row's drawn top is baseY plus scrollOffset: baseY is where it rests, and scrollOffset
         * is the extra movement of an ongoing drag or fling.
         */
        public int index = 0;
        public String text = "";
        public int offsetX = 0;
        public int baseY = 0;
        public int scrollOffset = 0;

        private Rect textBounds;
        private Paint textPaint;

        public void setScrollOffset(int offset) {
            scrollOffset = offset;
        }

        public void drawItem(Canvas canvas) {
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setAntiAlias(true);
            }
            if (textBounds == null) {
                textBounds = new Rect();
            }

            // Selected text grows as it nears the middle, with factor 1 minus distance over
            // unitHeight; with sizes 14 and 22 and unitHeight 50, distance 0 gives 22 and distance
            // 25 gives 18.
            if (isSelected()) {
                textPaint.setColor(selectedTextColor);
                float distance = getCenterDistance();
                if (distance < 0) distance = 0 - distance;

                float factor = 1 - (distance / (float) unitHeight);
                textPaint.setTextSize(normalTextSize + ((selectedTextSize - normalTextSize) * factor));
            } else {
                textPaint.setColor(normalTextColor);
                textPaint.setTextSize(normalTextSize);
            }

            // Bounds are measured before the range check because isInRange reads their height.
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            if (!isInRange()) return;

            // x centers the text in the view width; y is a baseline half the text height below the
            // row's middle.
            canvas.drawText(
                    text,
                    offsetX + (viewWidth / 2) - (textBounds.width() / 2),
                    baseY + scrollOffset + (unitHeight / 2) + (textBounds.height() / 2),
                    textPaint);
        }

        /**
         * Hidden when the row's top is below the content area or its baseline is above the view's
         * top.
         */
        public boolean isInRange() {
            if (baseY + scrollOffset > contentHeight) return false;
            if ((baseY + scrollOffset + (unitHeight / 2) + (textBounds.height() / 2)) < 0) return false;
            return true;
        }

        /**
         * The current scrollOffset is dropped, not added, so callers pass the full amount the row
         * should move from baseY.
         */
        public void shiftBy(int y) {
            scrollOffset = 0;
            baseY += y;
        }

        /**
         * With unitHeight 50 and 7 rows the middle band is 150 to 200, narrowed by 2: a top from
         * 152 to 198, a bottom from 152 to 198 (top 102 to 148), or a row spanning the band (top
         * 148 to 152) qualifies, so any top from 102 to 198 counts and neighbours can both
         * qualify.
         */
        public boolean isSelected() {
            if (
                baseY + scrollOffset >= (contentHeight / 2) - (unitHeight / 2) + 2 &&
                baseY + scrollOffset <= (contentHeight / 2) + (unitHeight / 2) - 2) {
                return true;
            }

            if (
                baseY + scrollOffset + unitHeight >= (contentHeight / 2) - (unitHeight / 2) + 2 &&
                baseY + scrollOffset + unitHeight <= (contentHeight / 2) + (unitHeight / 2) - 2) {
                return true;
            }

            if (
                baseY + scrollOffset <= (contentHeight / 2) - (unitHeight / 2) + 2 &&
                baseY + scrollOffset + unitHeight >= (contentHeight / 2) + (unitHeight / 2) - 2) {
                return true;
            }

            return false;
        }

        /**
         * Positive when the row is above the middle, and unitHeight / 2 is integer division. With
         * unitHeight 50 and 7 rows this is 175 minus 25 minus the top, so a top of 100 gives 50.
         */
        public float getCenterDistance() {
            return (contentHeight / 2) - (unitHeight / 2) - (baseY + scrollOffset);
        }
    }

}
