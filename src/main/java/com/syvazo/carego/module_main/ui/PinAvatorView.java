/*
 * Draws a device avatar card: a shadowed background plate, a round avatar made of one circle or
 * two to four slices from avatarBitmaps, an alarm ring around it, a top-left badge and an optional
 * bottom-right image. onDraw recomputes the centring offsets and draws the background in view
 * coordinates. drawAvatarLayout then moves the canvas origin to the avatar centre, and the ring
 * and corner images are placed relative to that origin. startAlarm and stopAlarm drive two looping
 * AnimatorSets whose listeners write sweepAngle, startAngle, useStartAngle and alpha, then
 * invalidate; each loop restarts itself only while isAlarming is true.
 */
package com.syvazo.carego.module_main.ui;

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
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PinAvatorView extends View {

    /**
     * Alarm ring state: in the first phase sweepAngle grows from 0 to 360; in the second
     * startAngle walks from 0 to 360, and useStartAngle tells drawAlarmArc to shrink the arc
     * instead of growing it.
     */
    private int sweepAngle=0;
    private int startAngle = 90;
    private  boolean useStartAngle = false;

    /**
     * Gates every animator callback: updates are ignored and loops are not restarted once this is
     * false.
     */
    private boolean isAlarming = false;

    private ValueAnimator sweepAngleAnimator;
    private ValueAnimator startAngleAnimator;

    private BitmapShader avatarShader;


    /**
     * When true, drawAlarmArc draws a full ring whatever isAlarming holds; startAlarm clears it.
     */
    private boolean isStaticAlarmAnim = false;
    private AnimatorSet arcAnimatorSet = new AnimatorSet();
    /**
     * Resource id of the badge being shown; 0 or less means none is chosen yet, and
     * drawLeftTopImage then falls back to the first id in leftTopImageIds.
     */
    private int     currentImageRes;
    private Context context;
    //左上角Bitmap
    private Bitmap    leftTopBitmap;
    private Bitmap    defaultBitmap;
    private ValueAnimator fadeOutAnimator;
    private ValueAnimator fadeInAnimator;

    private int leftTopImage = 0;
    private int rightBottomImage = 0;


    private float bgPadding;

    /**
     * One bitmap per slice, in insertion order; a null entry is drawn with defaultBitmap, and
     * entries past index 3 are never drawn.
     */
    private List<Bitmap> avatarBitmaps = new ArrayList<Bitmap>();

    private int avatarRadius;
    //头像内环和外环的裁剪区域
    private RectF outerRect;
    private RectF innerRect;


    /**
     * Badge opacity from 0 to 255, written by the fade animators and set back to 255 by stopAlarm.
     */
    private int     alpha           = 255;
    private Paint   strokeBackgroundPaint;
    private float   radius;
    private Paint   avatarPaint;
    private Paint   imagePaint;
    private Paint   dividerPaint;
    private Paint   alarmPaint;
    private int     alarmColor;
    private Paint leftTopPaint;
    private Paint shadowPaint;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int offsetX;
    private int offsetY;
    private AnimatorSet imageSwitchAnimator;
    private int contentWidth;
    private int contentHeight;

    /**
     * Badge ids without duplicates; the fade loop alternates between the first two.
     */
    private ArrayList<Integer> leftTopImageIds  = new ArrayList<>();
    private String                                   logTag           = this.getClass().getSimpleName();

    /**
     * Setup order matters: context must be stored before the setup methods that read it, and
     * setupSizes fixes radius, which updateShader relies on. setupImageSwitchAnimator runs here
     * while the id list is empty, so its animators get created.
     */
    public PinAvatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_device_default);




        setupSizes(context);
        setupIsMyDevicePaint(context);
        setupBackgroundPaint(context);
        setupStrokeBackgroundPaint(context);
        setupDividerPaint();
        setupAvatarPaint();
        setupAlarmAnimators();
        setupImageSwitchAnimator();
    }

    /**
     * 更新着色器以显示不同位置的头像
     */
    private void updateShader(Bitmap bitmap,int position) {

        // The matrix scales the bitmap so its shorter side equals 2 * radius, then shifts it under
        // the slice being drawn. Position -1 shifts by -radius on both axes, centring the bitmap
        // on the origin; positions 0, 1, 3 and 2 move the bitmap centre to (-r/2,-r/2),
        // (r/2,-r/2), (r/2,r/2) and (-r/2,r/2), the upper-left, upper-right, lower-right and
        // lower-left quarters. Example: radius 136 and a shorter side of 544 give scale 0.5, and
        // position 1 translates by (-68, -204).
        avatarShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int bmpSize = Math.min(bitmap.getHeight(), bitmap.getWidth());
        float scale = 1.0f * radius*2 / bmpSize;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        if(position ==0){
            matrix.postTranslate(-radius - radius/2,
                    -radius - radius/2);
        }
        if(1==position){
            matrix.postTranslate(-radius + radius/2,
                    -radius - radius/2);
        }
        if(3==position){
            matrix.postTranslate(-radius + radius/2,
                    -radius + radius/2);
        }
        if(2==position){
            matrix.postTranslate(-radius  - radius/2,
                    -radius + radius/2);
        }
        if(-1==position){
            matrix.postTranslate(-radius ,
                    -radius );
        }
        avatarShader.setLocalMatrix(matrix);
        // The shader lives on the shared avatarPaint, so each slice must call this right before it
        // is drawn.
        avatarPaint.setShader(avatarShader);
    }














    /**
     * 绘制左上角的图片
     */
    private void drawLeftTopImage(Canvas canvas) {
        // Nothing is drawn until at least one badge id has been added.
        if (leftTopImageIds == null) {
            return;
        }
        if (leftTopImageIds.size() == 0) {
            return;
        }
        // Both bitmaps are decoded on every draw. Each is placed with its top-left corner at
        // -radius plus a quarter of its own size, relative to the avatar centre that
        // drawAvatarLayout set up.
        Bitmap   bitmap           = BitmapFactory.decodeResource(getResources(), R.drawable.list_bage_bg);
        canvas.drawBitmap(bitmap, -radius + bitmap.getWidth()/4, -radius + bitmap.getHeight()/4, imagePaint);
        if (currentImageRes <= 0) {
            currentImageRes = leftTopImageIds.get(0);
        }

        Log.d(logTag, "drawLeftTopImage: ");
        leftTopBitmap = BitmapFactory.decodeResource(getResources(), currentImageRes);

        // Only the badge follows the fading alpha; its background is drawn at full opacity.
        leftTopPaint.setAlpha(alpha);

        canvas.drawBitmap(leftTopBitmap, -radius + leftTopBitmap.getWidth()/4, -radius + leftTopBitmap.getHeight()/4, leftTopPaint);

    }

    private void drawAvatar(Canvas canvas, int index, int startAngle, int sweepAngle, int position,boolean isMyDevice) {

        // With isMyDevice true, startAngle and sweepAngle are used as the circle centre x and y,
        // and a full 34 dp circle is drawn. Otherwise they are drawArc angles, and a pie slice of
        // outerRect is filled. A null bitmap is drawn with defaultBitmap.
        if(avatarBitmaps.get(index) == null){
            updateShader(defaultBitmap,position);
            if(isMyDevice){
                canvas.drawCircle(startAngle,sweepAngle,(int)DensityUtils.dpToPx(context,34),avatarPaint);
            }else {
                canvas.drawArc(outerRect, startAngle, sweepAngle, true, avatarPaint);
            }
        }else {
            updateShader(avatarBitmaps.get(index),position);
            if(isMyDevice){
                canvas.drawCircle(startAngle,sweepAngle,(int)DensityUtils.dpToPx(context,34),avatarPaint);
            }else {
                canvas.drawArc(outerRect, startAngle, sweepAngle, true, avatarPaint);
            }
        }
    }

    /**
     * 绘制右下角的图片
     */
    private void drawRightBottomImage(Canvas canvas) {
        // A value of 0 or less means no image. Otherwise its top-left corner goes half its own
        // width and height right of and below the avatar centre.
        if (rightBottomImage <= 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), rightBottomImage);
        canvas.drawBitmap(bitmap, bitmap.getWidth()/2, bitmap.getHeight()/2, imagePaint);
    }

    private void drawAlarmArc(Canvas canvas) {
        // Angles are canvas degrees: 0 is three o'clock and positive runs clockwise, so 90 starts
        // the arc at the bottom.
        if (isStaticAlarmAnim) {
            canvas.drawArc(innerRect, 90, 360, false, alarmPaint);
            return;
        }
        if (!isAlarming) {
            canvas.drawArc(innerRect, 0, 0, false, alarmPaint);

        } else {
            // In the start phase the arc's end stays fixed while its tail moves. With startAngle
            // 120 the arc starts at 210 and runs 240 degrees, still ending at 450, the bottom, so
            // the ring is erased clockwise.
            if (!useStartAngle) {
                canvas.drawArc(innerRect, 90, sweepAngle, false, alarmPaint);
            } else {
                canvas.drawArc(innerRect, 90 + startAngle, 360 - startAngle, false, alarmPaint);
            }
        }
    }

    /**
     * 绘制背景图
     */
    private void drawBackground(Canvas canvas) {
        // Drawn before the canvas is translated, so view coordinates apply. The shadow is 91 by 99
        // dp and the plate is 76 by 84 dp. Each plate side is 15 dp (bgPadding) shorter, so an
        // inset of 7.5 dp centres the plate on the shadow.
        Bitmap shadowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_device_bg_shadow);
        shadowBitmap = Bitmap.createScaledBitmap(shadowBitmap, (int) DensityUtils.dpToPx(context, 91), (int) DensityUtils.dpToPx(context, 99), true);
        canvas.drawBitmap(shadowBitmap, offsetX, offsetY, shadowPaint);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_device_bg);
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) DensityUtils.dpToPx(context, 76), (int) DensityUtils.dpToPx(context, 84), true);
        canvas.drawBitmap(bitmap, offsetX + bgPadding / 2, offsetY + bgPadding / 2, shadowPaint);

    }

    private void setupAvatarPaint() {
        avatarPaint = new Paint();
        avatarPaint.setAntiAlias(true);
    }

    /**
     * 绘制头像的区域
     */
    private void drawAvatarLayout(Canvas canvas) {


        // Moves the origin to radius (half the 91 dp shadow width) right of and below offsetX,
        // offsetY. Nothing in onDraw undoes this, so the ring and corner images drawn afterwards
        // share this origin.
        canvas.translate(offsetX+radius, offsetY+radius);

        if (avatarBitmaps.size() == 0) {//绘制圆形图片


            updateShader(defaultBitmap,-1);
            canvas.drawCircle(0,0,(int)DensityUtils.dpToPx(context,34),avatarPaint);

        } else if (avatarBitmaps.size() == 1) {
            // A single bitmap passes 0, 0 as the circle centre, not as angles.
            drawAvatar(canvas, 0, 0, 0, -1,true);
        } else if (avatarBitmaps.size() == 2) {
            // Two bitmaps: index 0 sweeps 180 degrees from the bottom through the left, and index
            // 1 from the top through the right. Both shaders stay centred with position -1, and a
            // vertical divider separates the halves.
            drawAvatar(canvas, 0, 90, 180,-1,false);
            drawAvatar(canvas, 1, -90, 180,-1, false);
            canvas.drawLine(2,-avatarRadius,2,avatarRadius,dividerPaint);
        } else if (avatarBitmaps.size() == 3) {
            drawAvatar(canvas, 0, 90, 180,-1,false);
            // Three bitmaps: the first keeps the left half. The right half is split into an upper
            // quarter (-90 to 0, position 1) and a lower quarter (0 to 90, position 3), and the
            // horizontal divider runs only from the centre rightward.
            drawAvatar(canvas, 1, -90, 90,1, false);
            drawAvatar(canvas, 2, 0, 90, 3,false);
            canvas.drawLine(2,-avatarRadius,2,avatarRadius,dividerPaint);
            canvas.drawLine(0,2,avatarRadius,2,dividerPaint);
        } else if (avatarBitmaps.size() >= 4) {
            // Four or more: quarters go clockwise from the upper-left, each with its matching
            // shader position.
            drawAvatar(canvas, 0, -180, 90, 0, false);
            drawAvatar(canvas, 1, -90, 90, 1, false);
            drawAvatar(canvas, 2, 0, 90, 3,false);
            drawAvatar(canvas, 3, 90, 90, 2,false);
            canvas.drawLine(2,-avatarRadius,2,avatarRadius,dividerPaint);
            canvas.drawLine(-avatarRadius,2,avatarRadius,2,dividerPaint);
        }
    }

    private void setupDividerPaint() {
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        dividerPaint.setStrokeWidth(
                DensityUtils.dpToPx(context, 2));
    }
    private void setupAlarmAnimators() {
        alarmColor = ContextCompat.getColor(context, android.R.color.holo_blue_dark);

        alarmPaint = new Paint();
        alarmPaint.setAntiAlias(true);
        alarmPaint.setStyle(Paint.Style.STROKE);
        alarmPaint.setStrokeWidth(DensityUtils.dpToPx(context, 3));
        alarmPaint.setColor(alarmColor);
        alarmPaint.setStrokeCap(Paint.Cap.ROUND);

        // Each phase lasts 1000 ms, so one draw-and-erase cycle of the ring takes two seconds.
        sweepAngleAnimator = ValueAnimator.ofInt(0, 360);

        sweepAngleAnimator.setDuration(1000);
        sweepAngleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Updates are dropped while the view is not visible or the alarm has stopped, so
                // the ring is not redrawn then.
                if (getVisibility() == VISIBLE && isAlarming) {
                    useStartAngle = false;
                    sweepAngle = value;
                    invalidate();
                }
            }
        });
        startAngleAnimator = ValueAnimator.ofInt(0, 360);
        startAngleAnimator.setDuration(1000);
        startAngleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (getVisibility() == VISIBLE && isAlarming) {
                    useStartAngle = true;
                    startAngle = value;
                    invalidate();
                }
            }
        });
        // Restarting on end while isAlarming holds makes the two-phase cycle loop. A cancel also
        // delivers an end callback, which is why stopAlarm clears isAlarming first.
        arcAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (isAlarming) {
                    arcAnimatorSet.start();
                }
            }
        });
        arcAnimatorSet.playSequentially(sweepAngleAnimator, startAngleAnimator);
    }

    /**
     * These returns fire only for a null list or exactly one id; from the constructor the list is
     * empty.
     */
    private void setupImageSwitchAnimator() {
        if (leftTopImageIds == null) {
            return;
        }
        if (leftTopImageIds.size() == 1) {
            return;
        }
        imageSwitchAnimator = new AnimatorSet();
        // One switch is a 500 ms fade out, a badge swap in the end listener, then a 500 ms fade
        // in.
        fadeOutAnimator = ValueAnimator.ofInt(255, 0).setDuration(500);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isAlarming) {
                    alpha = (int) animation.getAnimatedValue();
                    invalidate();
                }

            }
        });
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                //            FadeOut完成，切换资源并开启FadeIn动画
                if (isAlarming) {
                    try {
                        // Toggles between the first two ids. With a single id, get(1) throws; the
                        // exception is caught and the fade loop is cancelled.
                        if (currentImageRes == leftTopImageIds.get(0)) {
                            currentImageRes = leftTopImageIds.get(1);
                        } else {
                            currentImageRes = leftTopImageIds.get(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (imageSwitchAnimator != null) {
                            imageSwitchAnimator.cancel();
                        }
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        fadeInAnimator = ValueAnimator.ofInt(0, 255).setDuration(500);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isAlarming) {
                    alpha = (int) animation.getAnimatedValue();
                    invalidate();
                }

            }
        });

        // After each fade-out/fade-in pair the set runs again after 5000 ms while alarming. The
        // delay stays set on the animator, so later startAlarm calls also begin after five
        // seconds.
        imageSwitchAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //            FadeIn完成，设置延迟并重新开启动画
                if (isAlarming) {
                    imageSwitchAnimator.setStartDelay(5000);
                    imageSwitchAnimator.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        imageSwitchAnimator.playSequentially(fadeOutAnimator, fadeInAnimator);

    }

    private void setupBackgroundPaint(Context context) {
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(5, 0, 3, Color.GRAY);//阴影效果

    }

    private void setupIsMyDevicePaint(Context context) {
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);

        leftTopPaint = new Paint();
        leftTopPaint.setAntiAlias(true);

    }


    private void setupSizes(Context context) {
        // radius is half the 91 dp shadow width; avatarRadius (34 dp) is the avatar disc.
        radius = DensityUtils.dpToPx(context, 91) / 2;

        avatarRadius = DensityUtils.dpToPxInt(context, 34);

        outerRect = new RectF(-avatarRadius, -avatarRadius, avatarRadius, avatarRadius);
        // innerRect is inset by 1.5 dp, half the 3 dp alarm stroke, so the outer edge of the
        // stroked ring meets outerRect.
        innerRect = new RectF(-avatarRadius + DensityUtils.dpToPx(context, 3) / 2,
                -avatarRadius + DensityUtils.dpToPx(context, 3) / 2,
                avatarRadius - DensityUtils.dpToPx(context, 3) / 2,
                avatarRadius - DensityUtils.dpToPx(context, 3) / 2);

        bgPadding = DensityUtils.dpToPx(context, 15);


    }

    private void setupStrokeBackgroundPaint(Context context) {
        strokeBackgroundPaint = new Paint();
        strokeBackgroundPaint.setColor(ContextCompat.getColor(context, android.R.color.holo_green_light));
        strokeBackgroundPaint.setStyle(Paint.Style.STROKE);
        strokeBackgroundPaint.setAntiAlias(true);
        strokeBackgroundPaint.setStrokeWidth(
                DensityUtils.dpToPx(context, 3));
    }


    /**
     * Starts the ring loop. The badge fade loop starts only when exactly two ids exist, and a run
     * already started is cancelled first.
     */
    public void startAlarm() {
        Log.d(logTag, "startAlarm: " + hashCode());
        isAlarming = true;
        isStaticAlarmAnim = false;
        arcAnimatorSet.start();

        if (leftTopImageIds == null) {
            return;
        }
        if (leftTopImageIds.size() == 2) {
            if (imageSwitchAnimator != null) {
                if (imageSwitchAnimator.isRunning() || imageSwitchAnimator.isStarted()) {
                    imageSwitchAnimator.cancel();
                }
                imageSwitchAnimator.start();
            }
        }

    }

    /**
     * Ids already present are ignored, so the list keeps first-come order.
     */
    public void addImageId(int imageId) {
        if (!leftTopImageIds.contains(imageId)) {
            leftTopImageIds.add(imageId);
        }
    }


    /**
     * Null is accepted and later drawn with defaultBitmap; the slice layout follows the new list
     * size on the next draw.
     */
    public void addAvatarBitmap(Bitmap bitmap) {
        this.avatarBitmaps.add(bitmap);
        if (this.getVisibility() == VISIBLE) {
            invalidate();
        }

    }

    public void resetSweep() {
        startAngle = 0;
        sweepAngle = 0;
        if (this.getVisibility() == VISIBLE) {
            invalidate();
        }
    }

    /**
     * isAlarming is cleared before the cancels so the end listeners, which also fire on cancel, do
     * not restart the loops.
     */
    public void stopAlarm() {
        Log.d(logTag, "stopAlarm: " + this.hashCode());
        this.isAlarming = false;
        arcAnimatorSet.cancel();

        if (imageSwitchAnimator != null) {
            imageSwitchAnimator.cancel();
        }

        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }

        // The sweep angles reset to 0 here, and alpha returns to full opacity.
        alpha = 255;
        resetSweep();
    }


    /**
     * Requests no redraw and leaves leftTopImage and rightBottomImage unchanged, so a bottom-right
     * image still draws.
     */
    public void clearImages() {
        avatarBitmaps.clear();
        leftTopImageIds.clear();
        currentImageRes = 0;
    }


    /**
     * Returns the last id passed to setLefTopImage, not the badge currently shown.
     */
    public int getLefTopImage() {
        return leftTopImage;
    }

    public int getRightBottomImage() {
        return rightBottomImage;
    }

    public View getView() {
        return this;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(logTag, "onAttachedToWindow: " + hashCode());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Log.d(logTag, "onDetachedFromWindow: " + hashCode());
        // Stops both loops once the view leaves the window.
        stopAlarm();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paddingLeft = getPaddingLeft();    // 获取 View 的内边距
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        contentWidth = getWidth() - paddingLeft - paddingRight;    // 可用宽度和高度
        contentHeight = getHeight() - paddingTop - paddingBottom;
        // Centres the 91 by 99 dp shadow box in the content size left after padding. Example: a
        // content width of 300 px with 91 dp at 273 px gives offsetX 13.
        offsetX = (contentWidth - (int) DensityUtils.dpToPx(context, 91)) / 2;    // 图片需要偏移的位置
        offsetY = (contentHeight - (int) DensityUtils.dpToPx(context, 99)) / 2;
        // Order matters: the background is drawn untranslated, and drawAvatarLayout then moves the
        // origin for everything after it.
        drawBackground(canvas);//绘制背景

        drawAvatarLayout(canvas);//绘制图片

        drawAlarmArc(canvas);//绘制进度条

        drawLeftTopImage(canvas);

        drawRightBottomImage(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any dimension measured AT_MOST gets 45 dp. When neither is AT_MOST the method returns
        // and keeps the size set by super.onMeasure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthModel == MeasureSpec.AT_MOST && heightModel == MeasureSpec.AT_MOST) {
            widthSize = DensityUtils.dpToPxInt(this.getContext(), 45);
            heightSize = DensityUtils.dpToPxInt(this.getContext(), 45);
        }else if (widthModel == MeasureSpec.AT_MOST) {
            widthSize = DensityUtils.dpToPxInt(this.getContext(), 45);
        }else if (heightModel == MeasureSpec.AT_MOST) {
            heightSize = DensityUtils.dpToPxInt(this.getContext(), 45);
        }else {
            return;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setAlarmColor(int alarmColor) {
        this.alarmColor = alarmColor;
        alarmPaint.setColor(this.alarmColor);
    }

    /**
     * Only sets the flag; it shows on the next draw, and startAlarm clears it.
     */
    public void setIsStaticAlarmAnim(boolean isStaticAlarmAnim) {

        this.isStaticAlarmAnim = isStaticAlarmAnim;

    }

    /**
     * Also appends the id to the badge list unless it is already there.
     */
    public void setLefTopImage(int leftTopImage) {
        this.leftTopImage = leftTopImage;
        addImageId(leftTopImage);
    }


    public void setRightBottomImage(int rightBottomImage) {
        this.rightBottomImage = rightBottomImage;
    }
}
