/*
 * Draws a small round indicator: a direction background image stretched over the padded content
 * size, with a circular avatar bitmap drawn at its centre on top. onDraw recomputes the content
 * size from the current size and padding, then draws the background, then the avatar. The avatar
 * step translates the canvas, so the background has to come first. setTargetAvator triggers a
 * redraw, while the point and id are only held for callers to read back. When layout gives an
 * AT_MOST bound on a side, onMeasure uses 45 dp for that side.
 */
package com.syvazo.carego.module_main.map.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.utils.DensityUtils;

/**
 * 为主页面滑出的小人头做的控件
 */

public class OutSizeIndicator extends View {


    /**
     * Avatar source; when null, only the background is drawn. It is rescaled on each draw, so any
     * input size works.
     */
    private Bitmap targetAvator;

    /**
     * Avatar diameter in dp. The bitmap is scaled to this square and clipped by a circle of half
     * this size, e.g. 30 gives a 15 dp radius, which inscribes the whole scaled bitmap.
     */
    private int innerCircle = 30;


    private Paint avatorPaint;

    private BitmapShader mBitmapShader;

    private Paint backgroundPaint;

    private int mWidth;
    private int mHeight;

    private int mPaddingLeft;// 左内边距
    private int mPaddingRight;// 右内边距
    private int mPaddingTop;// 上内边距
    private int mPaddingBottom;// 下内边距

    private Point point;


    private String targetUUid;

    public OutSizeIndicator(Context context) {
        super(context);
        setupBackgroundPaint();
        setupAvatorPaint();
    }

    public OutSizeIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupBackgroundPaint();
        setupAvatorPaint();
    }

    private void drawAvator(Canvas canvas) {
        if (targetAvator == null) {
            return;
        }


        // Moves the origin to the content centre so the circle and the shader, both built around
        // (0,0), line up there.
        canvas.translate(mWidth / 2,mHeight/ 2);


        Bitmap scaleBitmap = Bitmap.createScaledBitmap(targetAvator,DensityUtils.dipToPxInt(getContext(),innerCircle),DensityUtils.dipToPxInt(getContext(),innerCircle),true);

        setupAvatorShader(scaleBitmap);


        canvas.drawCircle(0f,0f, DensityUtils.dipToPxInt(getContext(), innerCircle / 2), avatorPaint);
    }

    private void drawBackground(Canvas canvas) {
        Bitmap mBackgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.outside_direction);

        mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap, mWidth, mHeight, true);

        Bitmap bitmap = mBackgroundBitmap;
        canvas.drawBitmap(bitmap, 0, 0, backgroundPaint);


    }

    private void setupAvatorPaint() {
        avatorPaint = new Paint();
        avatorPaint.setAntiAlias(true);
    }

    private void setupAvatorShader(Bitmap avatorBitmap) {
        mBitmapShader = new BitmapShader(avatorBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        int bSize = Math.min(avatorBitmap.getHeight(), avatorBitmap.getWidth());
        Matrix shaderMatrix = new Matrix();
        // Shifts the shader by half the bitmap size so the bitmap's centre sits at the canvas
        // origin set in drawAvator; without it, only the bitmap's top-left quarter would fall
        // inside the circle.
        shaderMatrix.setTranslate(-avatorBitmap.getWidth() / 2f, -avatorBitmap.getHeight() / 2f);
        mBitmapShader.setLocalMatrix(shaderMatrix);

        avatorPaint.setShader(mBitmapShader);
    }

    private void setupBackgroundPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
    }

    public Point getPoint() {
        return point;
    }

    public Bitmap getTargetAvator() {
        return targetAvator;
    }

    public String getTargetUUid() {
        return targetUUid;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaddingLeft = getPaddingLeft();
        mPaddingRight = getPaddingRight();
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();

        // Content size excludes padding and feeds both the background scale and the avatar centre.
        mWidth = getWidth() - mPaddingLeft - mPaddingRight;
        mHeight = getHeight() - mPaddingTop - mPaddingBottom;


        drawBackground(canvas);

        drawAvator(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A side with an AT_MOST spec (e.g. wrap_content) is set to 45 dp, and the other side
        // keeps its spec size. When neither side is AT_MOST, the method returns and super's
        // measurement stands.
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        //layout_width and layout_height are both wrap_content

        if (widthSpecMode == MeasureSpec.AT_MOST
                && heightSpecMode == MeasureSpec.AT_MOST
                ) {

            widthSpecSize = DensityUtils.dipToPxInt(getContext(), 45);
            heightSpecSize = DensityUtils.dipToPxInt(getContext(), 45);

        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSpecSize = DensityUtils.dipToPxInt(getContext(), 45);

        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            heightSpecSize = DensityUtils.dipToPxInt(getContext(), 45);
        } else {
            return;
        }


        setMeasuredDimension(widthSpecSize, heightSpecSize);

    }


    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * A new avatar triggers a redraw at once; passing null leaves just the background on the next
     * draw.
     */
    public void setTargetAvator(Bitmap targetAvator) {
        this.targetAvator = targetAvator;
        invalidate();
    }

    public void setTargetUUid(String targetUUid) {
        this.targetUUid = targetUUid;
    }


}
