/*
 * Draws an animated pulsing dot as a map marker: a white shadowed disc with a coloured circle
 * whose radius swings between two sizes. The constructor sets sizes, then builds the animators,
 * then the paints, an order the pulse animator depends on. It leaves the view INVISIBLE until a
 * show or hide animation makes it VISIBLE. The view is always a 37 dp square centred on its screen
 * point, which refresh and updatePosition set.
 */
package com.syvazo.carego.module_main.map.google;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.map.bean.IMapPointView;
import com.syvazo.carego.module_main.map.bean.IMarkerHideCallBack;
import com.syvazo.carego.module_main.map.bean.MarkerView;
import com.syvazo.carego.module_main.utils.DensityUtils;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;

public class GooglePulseMarkerView extends MarkerView implements IMapPointView {

    private Paint pulsePaint;
    private Paint backgroundPaint;
    /**
     * Default pulse colour; setPulseColor replaces it on the paint.
     */
    private String pulseColorHex = "#0080D2";
    private int innerRadius;
    private float pulseRadius;
    private float maxPulseRadius;
    private float minPulseRadius;
    private ValueAnimator pulseAnimator;
    private AnimationBuilder showAnimator;
    private AnimationBuilder hideAnimator;
    private boolean autoPulse = true;
    private float center;
    private float elevation;

    private final Context context;

    /**
     * setupSizes must run before initPulseAnimator, which reads minPulseRadius and maxPulseRadius;
     * otherwise the animator would run from 0 to 0.
     */
    public GooglePulseMarkerView(final Context context, Gps latLng, Point point) {
        super(context, latLng, point);
        this.context = context;
        setVisibility(View.INVISIBLE);
        setupSizes(context);
        initPulseAnimator();
        initShowAnimation();
        initHideAnimation();
        setupBackgroundPaint(context);
        initPulsePaint();
    }

    /**
     * Starts the pulse animator lazily, on a draw while autoPulse is true and the animator is not
     * already started.
     */
    private void drawPulse(Canvas canvas) {
        canvas.drawCircle(center, center, pulseRadius, pulsePaint);
        if (autoPulse && !pulseAnimator.isStarted()) {
            pulseAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pulse starts again on the next draw after the view is attached.
        pulseAnimator.cancel();
        super.onDetachedFromWindow();
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawCircle(center, center, innerRadius, backgroundPaint);
    }

    private void initPulseAnimator() {
        // Runs from min to max in 1500 ms, then back in reverse, forever, so one grow-and-shrink
        // cycle takes 3 s. Frames that arrive while the view is not VISIBLE leave pulseRadius
        // unchanged and skip the redraw.
        pulseAnimator = ValueAnimator.ofFloat(minPulseRadius, maxPulseRadius);
        pulseAnimator.setDuration(1500);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                if (getVisibility() == VISIBLE) {
                    pulseRadius = animatedValue;
                    invalidate();
                }
            }
        });
    }

    private void initPulsePaint() {
        pulsePaint = new Paint();
        pulsePaint.setColor(Color.parseColor(pulseColorHex));
        pulsePaint.setAntiAlias(true);
    }

    private void setupBackgroundPaint(Context context) {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setShadowLayer(DensityUtils.dp2px(context, 2), DensityUtils.dp2px(context, 0),
                DensityUtils.dp2px(context, 1), Color.parseColor("#33000000"));
    }

    private void setupSizes(Context context) {
        // Each pixel size is halved with integer division before it is stored. Example: if
        // dp2pxInt gives 111 for 37 dp and 66 for 22 dp, center is 55 and innerRadius 33. With 48
        // for 16 dp and 36 for 12 dp, the pulse swings between 18 and 24, inside the white disc.
        innerRadius = DensityUtils.dp2pxInt(context, 22) / 2;
        center = DensityUtils.dp2pxInt(context, 37) / 2;
        pulseRadius = DensityUtils.dp2pxInt(context, 16) / 2;
        maxPulseRadius = DensityUtils.dp2pxInt(context, 16) / 2;
        minPulseRadius = DensityUtils.dp2pxInt(context, 12) / 2;
        elevation = DensityUtils.dp2px(context, 15);
    }


    public void updatePosition(Point point) {
        this.point = point;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = DensityUtils.dp2pxInt(context, 37);
        params.height = DensityUtils.dp2pxInt(context, 37);
        // The margins put the view's centre on the point. Example: a point of (200, 300) and a 111
        // px side give leftMargin 145 and topMargin 245.
        params.leftMargin = point.x - params.width / 2;
        params.topMargin = point.y - params.height / 2;
        super.setLayoutParams(params);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        // The background is drawn first, so the pulse circle is painted over the white disc.
        drawBackground(c);
        drawPulse(c);
        super.onDraw(c);
    }

    public void initShowAnimation() {
        // Scales from 1 up to 1.2 and back to 1 over 300 ms, and makes the view VISIBLE as it
        // starts.
        showAnimator = ViewAnimator.animate(new View[]{this}).duration(300L)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        setVisibility(View.VISIBLE);
                        invalidate();
                    }
                })
                .scale(1F, 1.2F, 1F);
    }


    public void initHideAnimation() {
        // The same pop as show, but it ends at scale 0. It also sets VISIBLE at the start, so the
        // marker stays visible while it shrinks, and nothing changes its visibility afterwards.
        hideAnimator = ViewAnimator.animate(new View[]{this}).duration(300L)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        setVisibility(View.VISIBLE);
                        invalidate();
                    }
                })
                .scale(1F, 1.2F, 0F);
    }


    @Override
    public Gps getLatlng() {
        return latLng;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hide() {
        hideAnimator.start();
    }

    @Override
    public void hide(IMarkerHideCallBack callback) {
        // The stop listener clears itself after firing once, so a later plain hide() does not call
        // this callback again.
        hideAnimator.onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                if (callback != null) {
                    callback.onHided();
                }
                hideAnimator.onStop(null);
            }
        }).start();
    }


    @Override
    public void refresh(Point point) {
        this.point = point;
        updatePosition(point);
    }

    @Override
    public void setLatlng(Gps latLng) {
        this.latLng = latLng;
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Whatever params are passed are replaced with the fixed 37 dp square centred on point, so
        // point must be non-null before the view is added to a parent.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        p.width = DensityUtils.dp2pxInt(context, 37);
        p.height = DensityUtils.dp2pxInt(context, 37);
        p.leftMargin = point.x - p.width / 2;
        p.topMargin = point.y - p.height / 2;
        super.setLayoutParams(p);
    }


    /**
     * Redraws only when VISIBLE; otherwise the new colour appears on the next draw.
     */
    public void setPulseColor(int color) {
        this.pulsePaint.setColor(color);
        if (getVisibility() == View.VISIBLE) {
            this.invalidate();
        }
    }

    @Override
    public void show() {
        // The delay is reset to 0 because the show animator is shared, and showWithDelay may have
        // left a delay on it.
        showAnimator.startDelay(0);
        showAnimator.start();
    }


    @Override
    public void showWithDelay(int delay) {
        showAnimator.startDelay(delay);
        showAnimator.start();
    }

}
