/*
 * Draws a map marker for one or more devices as a custom view: a shadowed background card, a
 * circular avatar split into up to four pie slices, an optional alarm ring, corner badges, and a
 * count badge when more than four avatars are held. The constructor decodes the default avatar,
 * sizes everything from dp values, and builds the paints and animators. onDraw then stacks the
 * pieces in a fixed order, and drawAvators moves the canvas origin to the avatar centre for every
 * layer after it. Position updates and setLayoutParams both rebuild the layout params from the
 * stored point. The alarm and badge animators loop by restarting themselves while the alarming
 * flag stays true.
 */
package com.syvazo.carego.module_main.map.google;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.map.bean.IMapInfoView;
import com.syvazo.carego.module_main.map.bean.IMarkerHideCallBack;
import com.syvazo.carego.module_main.map.bean.MarkerView;
import com.syvazo.carego.module_main.utils.DensityUtils;
import com.syvazo.common.util.Logger;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps all marker state itself; avatorBitmaps and leftTopImages are the inputs that drawing reads
 * on every frame.
 */
public class DeviceAvatorMarkerView extends MarkerView implements IMapInfoView {

    private final Context context;
    private String tag = getClass().getSimpleName();
    private Paint avatorPaint;
    private Paint bitmapPaint;
    private Paint shadowPaint;
    private RectF avatorRect;
    private Paint borderPaint;

    private BitmapShader avatorShader;
    /**
     * Half the 91dp view width. drawAvators translates by it on both axes, and the avatar shader
     * is scaled so the bitmap's shorter side spans twice this value.
     */
    private float radius;
    /**
     * Avatar circle radius (34dp). avatorRect and ringRect are centred on the origin with this
     * radius, which matches the 68dp size that setAvator scales avatars to.
     */
    private int avatorRadiusPx;
    private Paint alarmPaint;
    private RectF ringRect;
    private AnimationBuilder showAnimator;
    private Paint strokePaint;
    /**
     * 15dp is the difference between the 91x99dp shadow and the 76x84dp card, so offsetting the
     * card by half of it (7.5dp) centres it on both axes.
     */
    private float bgPadding;
    private Bitmap defaultAvatorBitmap;
    /**
     * Avatars in slice order. A null entry is drawn with the default bitmap, at most four are
     * drawn, and the count badge appears beyond four.
     */
    private List<Bitmap> avatorBitmaps = new ArrayList<>();
    private ValueAnimator firstSweepAnimator;
    private int firstSweepAngle = 0;
    private ValueAnimator secondSweepAnimator;
    private int secondSweepAngle = 90;
    /**
     * Chooses which phase drawAlarmArc renders: false draws the growing arc, true draws the
     * retracting one.
     */
    private boolean secondSweepActive = false;
    private int alarmColor;
    private AnimationBuilder hideAnimator;
    /**
     * The animator end listeners restart their sets only while this is true, and update listeners
     * ignore ticks once it is false.
     */
    private boolean alarming = false;
    /**
     * When true, drawAlarmArc draws a full ring whatever alarming is; startAlarm clears it.
     */
    private boolean staticAlarm = false;
    private AnimatorSet alarmAnimatorSet = new AnimatorSet();
    private AnimatorSet badgeAnimatorSet;
    private int leftTopImage = 0;
    private int rightBottomImage = 0;
    private int numberBgWidth = 0;
    private int numberBgHeight = 0;
    private Paint numberBitmapPaint;
    private Paint numberBgPaint;
    private RectF numberRect;
    private Paint numberTextPaint;
    Rect numberTextBounds = new Rect();
    /**
     * Alpha applied only to the top-left badge bitmap, driven from 255 to 0 and back by the blink
     * animators.
     */
    private int badgeAlpha = 255;
    /**
     * Resource shown as the top-left badge. 0 means none chosen yet, and drawLeftTopImage then
     * takes the first entry of leftTopImages.
     */
    private int badgeResId;
    /**
     * Distinct badge resources in insertion order; the blink alternates between the first two.
     */
    private ArrayList<Integer> leftTopImages = new ArrayList<>();
    private OnAvatorUpdateListener avatorUpdateListener;
    private Bitmap badgeBitmap;

    /**
     * setupSizes must run before anything that reads radius or the rects, and every paint must
     * exist before the first onDraw. The view starts INVISIBLE and appears only through show,
     * showWithDelay or showWithOutAnim.
     */
    public DeviceAvatorMarkerView(Context context, Gps latLng, Point point) {
        super(context, latLng, point);
        this.context = context;
        defaultAvatorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_device_default);
        setVisibility(View.INVISIBLE);
        setupSizes(context);
        setupShowAnimator();
        setupHideAnimator();
        setupIsMyDevicePaint(context);
        setupBackgroundPaint(context);
        setupStrokeBackgroundPaint(context);
        setupBorderPaint();
        setupAvatorPaint();
        setupSweepAnimators();
        setupAvatorNumberPaint(context);
        // leftTopImages is still empty at this point, so setupBlinkAnimators passes its size check
        // and builds badgeAnimatorSet.
        setupBlinkAnimators();
    }

    // position -1 centers the bitmap, 0..3 shift it toward one quadrant
    private void setupAvatorShader(Bitmap bmp, int position) {
        //头像处理
        avatorShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int minSize = Math.min(height, width);
        // Scales the bitmap so its shorter side becomes 2 * radius. For example, a 100x200 bitmap
        // with radius 45.5dp gets scale 91dp/100 and covers 91 by 182dp.
        float scale = radius * 2f * 1f / minSize;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        // The canvas origin is the avatar centre, so shifting the 2 * radius image by -1.5 radius
        // puts its centre at (-0.5r, -0.5r). Position 0 is therefore top-left, 1 top-right, 3
        // bottom-right and 2 bottom-left, matching the arc angles chosen in drawAvators.
        if (0 == position) {
            matrix.postTranslate(-radius - radius / 2f, -radius - radius / 2f);
        }

        if (1 == position) {
            matrix.postTranslate(-radius + radius / 2f, -radius - radius / 2f);
        }

        if (3 == position) {
            matrix.postTranslate(-radius + radius / 2f, -radius + radius / 2f);
        }

        if (2 == position) {
            matrix.postTranslate(-radius - radius / 2f, -radius + radius / 2f);
        }

        // Shifting by -radius centres the image on the origin; this case is used for the full
        // circle and the half slices.
        if (-1 == position) {
            matrix.postTranslate(-radius, -radius);
        }

        // avatorPaint holds a single shader, so each slice must set its own bitmap and matrix
        // right before it is drawn.
        avatorShader.setLocalMatrix(matrix);
        avatorPaint.setShader(avatorShader);
    }

    /**
     * Centres the 91dp width on point.x and lifts the view so the bottom of the 84dp card lands on
     * point.y. The top is y - 49.5dp - 42dp = y - 91.5dp, and the card ends 7.5dp + 84dp = 91.5dp
     * below the view's top.
     */
    public void updatePosition(Point point) {
        this.point = point;
        FrameLayout.LayoutParams executorLP =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        executorLP.width = (int) DensityUtils.dp2px(context, 91);
        executorLP.height = (int) DensityUtils.dp2px(context, 99);
        executorLP.leftMargin = point.x - executorLP.width / 2;
        executorLP.topMargin = point.y - executorLP.height / 2 - (int) (DensityUtils.dp2px(context, 84) / 2f);
        // Calls super directly, because the override below would rebuild the same params again.
        super.setLayoutParams(executorLP);
        if (getVisibility() == VISIBLE) {
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(tag, "onDetachedFromWindow: " + this);
    }

    /**
     * Runs after drawAvators, so coordinates are relative to the avatar centre. Both bitmaps sit
     * at -radius plus a quarter of their own size, toward the top-left, and are decoded from
     * resources on each call.
     */
    private void drawLeftTopImage(Canvas canvas) {

        if (leftTopImages == null || leftTopImages.size() == 0) {
            return;
        }

        Bitmap numberBg = BitmapFactory.decodeResource(getResources(), R.drawable.list_bage_bg);

        canvas.drawBitmap(numberBg, -radius + numberBg.getWidth() / 4, -radius + numberBg.getHeight() / 4, bitmapPaint);

        // badgeResId changes only here and in the blink animator, which toggles it between the
        // first two entries.
        if (badgeResId <= 0) {
            badgeResId = leftTopImages.get(0);
        }
        badgeBitmap = BitmapFactory.decodeResource(getResources(), badgeResId);

        // The badge uses its own paint so only it fades; the background bitmap drawn with
        // bitmapPaint stays opaque.
        numberBitmapPaint.setAlpha(badgeAlpha);
        canvas.drawBitmap(badgeBitmap, -radius + badgeBitmap.getWidth() / 4, -radius + badgeBitmap.getHeight() / 4, numberBitmapPaint);

    }

    private void drawRightBottomImage(Canvas canvas) {
        // A value of 0 or below means no image. Otherwise the bitmap's top-left sits half its own
        // size to the right of and below the avatar centre.
        if (rightBottomImage <= 0) {
            return;
        }
        Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(), this.rightBottomImage);
        canvas.drawBitmap(imageBitmap, imageBitmap.getWidth() / 2, imageBitmap.getHeight() / 2, bitmapPaint);
    }

    @Override
    public void setAvator(int i, Bitmap bitmap) {

        if (bitmap == null) {
            return;
        }

        Bitmap avatorPre = Bitmap.createScaledBitmap(bitmap, (int) DensityUtils.dp2px(context, 68), (int) DensityUtils.dp2px(context, 68), true);

        Logger.debug(tag, "setAvator i--> " + i);

        avatorBitmaps.set(i, avatorPre);

        if (avatorUpdateListener != null) {
            avatorUpdateListener.onAvatorUpdate(i, bitmap);
        }

        if (getVisibility() == VISIBLE) {
            invalidate();
        }

    }

    @Override
    public void setLatlng(Gps latLng) {
        this.latLng = latLng;
    }

    @Override
    public Gps latlng() {
        return this.latLng;
    }

    @Override
    public void addAvator(Bitmap bitmap) {
        Bitmap avatorPre = Bitmap.createScaledBitmap(bitmap, (int) DensityUtils.dp2px(context, 68), (int) DensityUtils.dp2px(context, 68), true);
        avatorBitmaps.add(bitmap);
        if (avatorUpdateListener != null) {
            avatorUpdateListener.onAvatorUpdate(avatorBitmaps.size() - 1, bitmap);
        }
        if (getVisibility() == VISIBLE) {
            invalidate();
        }
    }

    @Override
    public void addLefTopImages(int image) {
        if (!this.leftTopImages.contains(image)) {
            this.leftTopImages.add(image);
        }
    }

    @Override
    public void clearAvator() {
        Logger.debug(tag, "clearAvator");
        avatorBitmaps.clear();
    }

    @Override
    public int getAvatorSize() {
        return avatorBitmaps.size();
    }

    @Override
    public List<Bitmap> getAvatorList() {
        return avatorBitmaps;
    }

    @Override
    public void setOnAvatorUpdateListener(OnAvatorUpdateListener onAvatorUpdateListener) {
        this.avatorUpdateListener = onAvatorUpdateListener;
    }

    @Override
    public void setLefTopImage(int leftTopImage) {
        this.leftTopImage = leftTopImage;
        this.addLefTopImages(leftTopImage);
    }

    @Override
    public int getLefTopImage() {
        return this.leftTopImage;
    }

    @Override
    public void setRightBottomImage(int rightBottomImage) {
        this.rightBottomImage = rightBottomImage;
    }

    @Override
    public int getRightBottomImage() {
        return this.rightBottomImage;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawShadowAndBackground(canvas);
        drawPlaceholder(canvas);
        drawAvators(canvas);
        drawAlarmArc(canvas);
        drawLeftTopImage(canvas);
        drawRightBottomImage(canvas);
        drawNumberBadge(canvas);
        super.onDraw(canvas);
    }

    /**
     * Shown only for more than four avatars, since four slices are the most drawAvators renders.
     */
    private void drawNumberBadge(Canvas canvas) {

        if (avatorBitmaps.size() <= 4) {
            return;
        }

        // save/restore keeps the move to the top-right corner (avatorRadiusPx - width/2 across,
        // -avatorRadiusPx + height/2 down) out of the drawing that follows.
        canvas.save();
        canvas.translate(avatorRadiusPx - numberBgWidth / 2, -avatorRadiusPx + numberBgHeight / 2);

        canvas.drawRoundRect(numberRect, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), numberBgPaint);

        numberTextPaint.getTextBounds(avatorBitmaps.size() + "", 0, String.valueOf(avatorBitmaps.size()).length(), numberTextBounds);

        Paint.FontMetricsInt fontMetrics = numberTextPaint.getFontMetricsInt();

        int measuredHeight = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2;

        int baseLine = measuredHeight - fontMetrics.top;


        // With CENTER alignment, x 0 centres the count on the rounded rect. numberBgHeight / 4
        // puts the baseline 5sp below the centre of the 20sp-high badge.
        canvas.drawText(avatorBitmaps.size() + "", 0, numberBgHeight / 4, numberTextPaint);

        canvas.restore();
    }

    /**
     * Picks a layout by avatar count. None draws the default as a full circle and one draws a full
     * circle. Two draws left and right halves, three a left half plus top-right and bottom-right
     * quarters, and four or more draw four quarters. Arc angles start at 3 o'clock and run
     * clockwise, so -180 with sweep 90 is the top-left quarter.
     */
    private void drawAvators(Canvas canvas) {
        // Never restored here, which leaves the origin at the avatar centre for the remaining
        // onDraw steps.
        canvas.translate(radius, radius);
        if (avatorBitmaps.size() < 1) {
            setupAvatorShader(defaultAvatorBitmap, -1);
            canvas.drawCircle(0, 0, (int) DensityUtils.dp2px(context, 34), avatorPaint);
        } else if (avatorBitmaps.size() == 1) {
            drawAvatorSlice(canvas, 0, 0, 0, -1, true);
        } else if (avatorBitmaps.size() == 2) {
            drawAvatorSlice(canvas, 0, 90, 180, -1, false);
            drawAvatorSlice(canvas, 1, -90, 180, -1, false);
            // White 2dp separators are drawn over the slices, offset 2px from the axes.
            canvas.drawLine(2, -avatorRadiusPx, 2, avatorRadiusPx, borderPaint);
        } else if (avatorBitmaps.size() == 3) {
            drawAvatorSlice(canvas, 0, 90, 180, -1, false);
            drawAvatorSlice(canvas, 1, -90, 90, 1, false);
            drawAvatorSlice(canvas, 2, 0, 90, 3, false);

            canvas.drawLine(2, -avatorRadiusPx, 2, avatorRadiusPx, borderPaint);
            canvas.drawLine(0, 2, avatorRadiusPx, 2, borderPaint);
        } else if (avatorBitmaps.size() >= 4) {
            drawAvatorSlice(canvas, 0, -180, 90, 0, false);
            drawAvatorSlice(canvas, 1, -90, 90, 1, false);
            drawAvatorSlice(canvas, 2, 0, 90, 3, false);
            drawAvatorSlice(canvas, 3, 90, 90, 2, false);

            canvas.drawLine(2, -avatorRadiusPx, 2, avatorRadiusPx, borderPaint);
            canvas.drawLine(-avatorRadiusPx, 2, avatorRadiusPx, 2, borderPaint);
        }
    }

    /**
     * For a circle, start and swapAngle serve as the centre coordinates, which callers pass as 0,
     * 0. Otherwise they are the start and sweep in degrees of a filled wedge of avatorRect. A null
     * slot uses the default bitmap at the same position.
     */
    private void drawAvatorSlice(Canvas canvas, int i, int start, int swapAngle, int position, boolean isCircle) {
        if (avatorBitmaps.get(i) != null) {
            setupAvatorShader(avatorBitmaps.get(i), position);
            if (isCircle) {
                canvas.drawCircle(start, swapAngle, (int) DensityUtils.dp2px(context, 34), avatorPaint);
                return;
            }
        } else {
            setupAvatorShader(defaultAvatorBitmap, position);
            if (isCircle) {
                canvas.drawCircle(start, swapAngle, (int) DensityUtils.dp2px(context, 34), avatorPaint);
                return;
            }
        }
        canvas.drawArc(avatorRect, start, swapAngle, true, avatorPaint);
    }

    /**
     * Centre alignment is what lets drawNumberBadge pass x 0.
     */
    private void setupAvatorNumberPaint(Context context) {
        numberBgPaint = new Paint();
        numberBgPaint.setColor(ContextCompat.getColor(context, R.color.main_avator_number_bg));
        numberTextPaint = new Paint();
        numberTextPaint.setStrokeWidth(3);
        numberTextPaint.setTextSize(DensityUtils.sp2px(context, 12));
        numberTextPaint.setColor(Color.WHITE);
        numberTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void setupAvatorPaint() {
        avatorPaint = new Paint();
        avatorPaint.setAntiAlias(true);
    }

    private void setupBorderPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        borderPaint.setStrokeWidth(DensityUtils.dp2px(context, 2));
    }

    /**
     * Static mode wins over the animation. While alarming, the first phase grows an arc clockwise
     * from 90 degrees (6 o'clock). The second phase keeps the end fixed and moves the start
     * forward: at angle 120 it draws from 210 for 240 degrees, so the ring retracts. The last
     * branch has zero sweep, so no ring shows.
     */
    private void drawAlarmArc(Canvas canvas) {
        if (staticAlarm) {
            canvas.drawArc(ringRect, 90, 360, false, alarmPaint);
        } else if (alarming) {
            if (!secondSweepActive) {
                canvas.drawArc(ringRect, 90, firstSweepAngle, false, alarmPaint);
            } else {
                canvas.drawArc(ringRect, 90 + secondSweepAngle, 360 - secondSweepAngle, false, alarmPaint);
            }
        } else {
            canvas.drawArc(ringRect, 0, 0, false, alarmPaint);
        }
    }

    private void drawPlaceholder(Canvas canvas) {

    }

    /**
     * Both bitmaps are decoded and scaled on every draw. The 91x99dp shadow fills the view, and
     * the 76x84dp card is drawn inside it with shadowPaint's grey shadow layer.
     */
    private void drawShadowAndBackground(Canvas canvas) {
        canvas.drawBitmap(
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.home_device_bg_shadow),
                        (int) DensityUtils.dp2px(context, 91), (int) DensityUtils.dp2px(context, 99), true)
                , 0, 0, shadowPaint);

        canvas.drawBitmap(
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.home_device_bg),
                        (int) DensityUtils.dp2px(context, 76), (int) DensityUtils.dp2px(context, 84), true)
                , bgPadding / 2f, bgPadding / 2f, shadowPaint);
    }

    @Override
    public void show() {
        showAnimator.startDelay(0);
        showAnimator.start();
    }

    @Override
    public void showWithOutAnim() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        hideAnimator.onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                setVisibility(View.INVISIBLE);
            }
        });
        hideAnimator.start();
    }

    @Override
    public void hide(IMarkerHideCallBack callBack) {
        hideAnimator.onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                hideAnimator.onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        setVisibility(View.INVISIBLE);
                    }
                });
                setVisibility(View.INVISIBLE);
                if (callBack != null) {
                    callBack.onHided();
                }
                hideAnimator.onStop(null);
            }
        }).start();
    }

    @Override
    public void hideWithoutAnim() {
        setVisibility(GONE);
    }

    @Override
    public void showWithDelay(int delay) {
        showAnimator.startDelay(delay);
        showAnimator.start();
    }

    private void setupShowAnimator() {
        // The start listener makes the view VISIBLE before the 300ms fade-in, because the
        // constructor left it INVISIBLE and the sweep listeners only act while it is visible.
        showAnimator = ViewAnimator.animate(this).duration(300)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        setVisibility(View.VISIBLE);
                        invalidate();
                    }
                }).fadeIn();
    }

    private void setupHideAnimator() {
        hideAnimator = ViewAnimator.animate(this).duration(300)
                .fadeOut();
    }

    @Override
    public void refresh(Point point) {
        this.point = point;
        updatePosition(point);
    }

    private void setupIsMyDevicePaint(Context context) {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        numberBitmapPaint = new Paint();
        numberBitmapPaint.setAntiAlias(true);


    }

    private void setupSizes(Context context) {
        radius = DensityUtils.dp2px(context, 91) / 2f;

        avatorRadiusPx = DensityUtils.dp2px(context, 34);
        avatorRect = new RectF(-avatorRadiusPx, -avatorRadiusPx, avatorRadiusPx, avatorRadiusPx);

        // Inset by half the 3dp stroke so the ring's outer edge meets the 34dp avatar edge: the
        // centre line sits at 32.5dp and the stroke spans 31 to 34dp.
        ringRect = new RectF(-avatorRadiusPx + DensityUtils.dp2px(context, 3) / 2f, -avatorRadiusPx + DensityUtils.dp2px(context, 3) / 2f, avatorRadiusPx - DensityUtils.dp2px(context, 3) / 2f, avatorRadiusPx - DensityUtils.dp2px(context, 3) / 2f);

        bgPadding = DensityUtils.dp2px(context, 15);

        // The count box is sized in sp, like its 12sp text, and numberRect is centred on the
        // origin so drawNumberBadge only needs to translate.
        numberBgWidth = DensityUtils.sp2px(context, 29);
        numberBgHeight = DensityUtils.sp2px(context, 20);
        numberRect = new RectF(-numberBgWidth / 2, -numberBgHeight / 2, numberBgWidth / 2, numberBgHeight / 2);
    }

    private void setupBackgroundPaint(Context context) {
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // 5px blur, 3px downward offset, grey; it applies to both bitmaps drawn in
        // drawShadowAndBackground.
        shadowPaint.setShadowLayer(5f, 0f, 3f, Color.GRAY);
    }

    private void setupStrokeBackgroundPaint(Context context) {
        strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(context, android.R.color.holo_green_light));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(DensityUtils.dp2px(context, 3));
    }

    /**
     * Two 1s animators play one after the other in alarmAnimatorSet. The set's end listener starts
     * it again while alarming, so a grow-and-retract cycle repeats every 2 seconds.
     */
    private void setupSweepAnimators() {

        alarmColor = ContextCompat.getColor(context, android.R.color.holo_blue_dark);

        alarmPaint = new Paint();
        alarmPaint.setAntiAlias(true);
        alarmPaint.setStyle(Paint.Style.STROKE);
        alarmPaint.setStrokeWidth(DensityUtils.dp2px(context, 3));
        alarmPaint.setColor(alarmColor);
        alarmPaint.setStrokeCap(Paint.Cap.ROUND);

        firstSweepAnimator = ValueAnimator.ofInt(0, 360);
        firstSweepAnimator.setDuration(1000);
        firstSweepAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int angle = (int) valueAnimator.getAnimatedValue();
                        // Ticks are ignored while hidden or after stopAlarm, so the angles freeze
                        // and no redraw is queued.
                        if (getVisibility() == VISIBLE && alarming) {
                            secondSweepActive = false;
                            firstSweepAngle = angle;
                            invalidate();
                        }
                    }
                });

        secondSweepAnimator = ValueAnimator.ofInt(0, 360);
        secondSweepAnimator.setDuration(1000);
        secondSweepAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int angle = (int) valueAnimator.getAnimatedValue();
                        if (getVisibility() == VISIBLE && alarming) {
                            secondSweepActive = true;
                            secondSweepAngle = angle;
                            invalidate();
                        }
                    }
                });

        alarmAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator, boolean b) {

            }

            @Override
            public void onAnimationEnd(Animator animator, boolean b) {
                if (alarming) {
                    alarmAnimatorSet.start();
                }
            }
        });
        alarmAnimatorSet.playSequentially(firstSweepAnimator, secondSweepAnimator);
    }

    @Override
    public void setAlarmColor(int alarmColor) {
        this.alarmColor = alarmColor;
        alarmPaint.setColor(this.alarmColor);
    }

    public void resetSweep() {
        // Zeroes both sweep angles and redraws only when visible.
        secondSweepAngle = 0;
        firstSweepAngle = 0;
        if (getVisibility() == VISIBLE) {
            invalidate();
        }
    }

    @Override
    public void setIsStaticAlarmAnim(boolean isStatic) {
        this.staticAlarm = isStatic;
    }

    @Override
    public boolean isRunningAlarmAnim() {
        return alarming;
    }

    @Override
    public void startAlarm() {
        this.alarming = true;
        this.staticAlarm = false;
        alarmAnimatorSet.start();

        Log.e(tag, "startAlarm: " + leftTopImages.size());

        // The blink runs only with exactly two badges registered, since it toggles between the
        // first two entries.
        if (leftTopImages != null && leftTopImages.size() == 2) {
            if (badgeAnimatorSet != null) {
                badgeAnimatorSet.start();
            }
        }
    }

    @Override
    public void stopAlarm() {
        // alarming is cleared before cancel because cancelling ends the sets, and their end
        // listeners restart them only while alarming is true.
        this.alarming = false;
        alarmAnimatorSet.cancel();
        if (badgeAnimatorSet != null) {
            badgeAnimatorSet.cancel();
        }
        resetSweep();
    }

    /**
     * Builds a 1s blink: alpha falls from 255 to 0 over 500ms, the badge switches to the other of
     * the first two resources, and alpha returns to 255 over 500ms. The end listener restarts the
     * set with a 5000ms start delay while alarming, so the first blink starts at once and later
     * ones are 5 seconds apart.
     */
    private void setupBlinkAnimators() {

        if (leftTopImages == null || leftTopImages.size() == 1) {
            return;
        }

        badgeAnimatorSet = new AnimatorSet();

        ValueAnimator animator1 = ValueAnimator.ofInt(255, 0)
                .setDuration(500);

        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (alarming) {
                    badgeAlpha = (int) animator.getAnimatedValue();
                    invalidate();
                }
            }
        });
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The swap happens at alpha 0, so the image change is not seen. It reads index 1,
                // which needs two entries; startAlarm checks this before starting the set.
                if (badgeResId == leftTopImages.get(0)) {
                    badgeResId = leftTopImages.get(1);
                } else {
                    badgeResId = leftTopImages.get(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        ValueAnimator animator2 = ValueAnimator.ofInt(0, 255)
                .setDuration(500);

        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (alarming) {
                    badgeAlpha = (int) animator.getAnimatedValue();
                    invalidate();
                }
            }
        });

        badgeAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (alarming) {
                    badgeAnimatorSet.setStartDelay(5000);
                    badgeAnimatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        badgeAnimatorSet.playSequentially(animator1, animator2);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        FrameLayout.LayoutParams executorLP =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        executorLP.width = (int) DensityUtils.dp2px(context, 91);
        executorLP.height = (int) DensityUtils.dp2px(context, 99);
        executorLP.leftMargin = point.x - executorLP.width / 2;
        executorLP.topMargin = point.y - executorLP.height / 2 - (int) (DensityUtils.dp2px(context, 84) / 2f);
        super.setLayoutParams(executorLP);
    }
}
