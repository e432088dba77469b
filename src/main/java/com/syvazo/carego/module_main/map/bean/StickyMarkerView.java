/*
 * Draws a marker view (WIDTH + PADDING) dp square: a direction background rotated by a set angle,
 * with a circular avatar on top at the view centre. onDraw draws the background first, then the
 * avatar, whose step translates the canvas to the centre. Placement goes through setLayoutParams,
 * which always builds fixed-size FrameLayout params with margins from mPoint; setupPoint and
 * setupPointAndDegree reposition the view by calling it with null. setAvator and setupRotateDegree
 * redraw only while the view is visible, and with no avatar set a bundled default image is drawn.
 */
package com.syvazo.carego.module_main.map.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.utils.DensityUtils;
import com.syvazo.common.util.Logger;

/**
 * 自定义的粘性Marker视图, 绘制带方向的背景和圆形头像
 */
public class StickyMarkerView extends View {
    /**
     * Background size in dp, used for scaling. The view itself is this plus PADDING wide, so 76 +
     * 5 = 81 dp.
     */
    private static final int WIDTH = 76;
    private static final int HEIGHT = 76;
    private static final int PADDING = 5;
    /**
     * Avatar circle radius in dp; avatar bitmaps are pre-scaled to twice this, 50 dp square.
     */
    private static final int ONE_IMG_RADIUS = 25;
    private Paint mBackgroundPaint;
    private Context mContext;
    private Bitmap mDefaultAvator;
    private Bitmap mAvator;
    private Paint avatorPaint;

    protected Point mPoint;
    protected Point mCenterPoint;
    /**
     * Background rotation in degrees. Matrix rotation turns clockwise on screen, matching the
     * degree from StickyMarkerHelper.calculatePointDegree.
     */
    private float mRotateDegree = 0.f;
    private float mPadding;
    /**
     * Half the view side in px; it serves as the centre on both axes because the view is square.
     */
    private float mCenter;

    private Matrix matrix;

    public StickyMarkerView(Context context) {
        super(context);
        init(context);
    }

    public StickyMarkerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickyMarkerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void drawAvator(Canvas canvas) {
        // Moves the origin to the view centre so the circle and the shader, both built around
        // (0,0), meet there.
        canvas.translate(mCenter, mCenter);

        Bitmap bitmap;
        if (mAvator == null){
            bitmap = mDefaultAvator;
        } else {
            bitmap = mAvator;
        }

        setupAvatorShader(bitmap);
        // 画圆形头像
        canvas.drawCircle(0,0, (int) DensityUtils.dipToPx(mContext,ONE_IMG_RADIUS), avatorPaint);
    }

    private void drawBackground(Canvas canvas) {
        matrix.reset();
        Bitmap mBackgroundBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.outside_direction);
        int width1 = mBackgroundBitmap.getWidth();
        int height1 = mBackgroundBitmap.getHeight();

        // Scale factors take the decoded image to 76 dp square; when it already has that size, the
        // matrix stays identity.
        int newWidth = (int) DensityUtils.dipToPx(mContext,WIDTH);
        int newHeight = (int) DensityUtils.dipToPx(mContext,HEIGHT);

        // 计算缩放比例
        if (width1 != newWidth || height1 != newHeight) {
            float scaleWidth = ((float) newWidth) / width1;
            float scaleHeight = ((float) newHeight) / height1;
            matrix.setScale(scaleWidth, scaleHeight);
        }

        // 设置旋转角度
        matrix.postRotate((float) 0);
        // 重新构造一个缩放后的图片
        Bitmap scaledBitmap = Bitmap.createBitmap(mBackgroundBitmap,0,0,width1,height1,matrix,true);

        // 获取未旋转的背景图大小
        int width = scaledBitmap.getWidth();
        int height = scaledBitmap.getHeight();



        // 旋转图片
        matrix.postRotate(mRotateDegree);
        // Rebuilds from the unscaled source with scale then rotation, so rotating enlarges the
        // bounding box instead of cropping the image.
        Bitmap rotatedBitmap = Bitmap.createBitmap(mBackgroundBitmap, 0, 0, width1, height1, matrix, true);

        int width2 = rotatedBitmap.getWidth();
        int height2 = rotatedBitmap.getHeight();


        int drawX = Math.abs(width2 - width);

        int drawY = Math.abs(height2 - height);

        // The offsets keep the rotated image centred at mCenter. At density 2, an unrotated 152 px
        // image drawn at (10 - 0)/2 = 5 has its centre at 81. Rotated 45°, its box is about 215 px
        // and drawX is 63, so drawing at (10 - 63)/2 = -26.5 puts its centre near 81 again.
        float drawPivotX = (mPadding - drawX)/2;
        float drawPivotY = (mPadding - drawY)/2;
        canvas.drawBitmap(rotatedBitmap, drawPivotX, drawPivotY, mBackgroundPaint);
    }

    private void init(Context context) {
        this.mContext = context;
        // Half of the full 81 dp side, converted to px before halving.
        mCenter = DensityUtils.dipToPx(context, (WIDTH + PADDING)) / 2;
        mPadding = DensityUtils.dipToPx(context, PADDING);

        mDefaultAvator = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.head_device_default);
        mDefaultAvator = Bitmap.createScaledBitmap(mDefaultAvator,
                (int) DensityUtils.dipToPx(mContext,ONE_IMG_RADIUS * 2),
                (int)DensityUtils.dipToPx(mContext,ONE_IMG_RADIUS * 2),
                true);

        avatorPaint = new Paint();
        avatorPaint.setAntiAlias(true);

        matrix = new Matrix();

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setShadowLayer(5f, 0f, 0f, Color.GRAY);
    }

    private void setupAvatorShader(Bitmap avatorBitmap) {

        // 初始化BitmapShader，传入bitmap对象
        BitmapShader bitmapShader = new BitmapShader(avatorBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        // 计算缩放比例
        int bSize = Math.min(avatorBitmap.getHeight(), avatorBitmap.getWidth());
        // Scale maps the bitmap's shorter side to the full view width: at density 2, a 100 px
        // avatar gets 162 / 100 = 1.62. Shifting by -mCenter then centres the scaled 162 px image
        // on the origin, and the 50 px radius circle shows its middle.
        float scale = mCenter * 2 * 1.0f / bSize;

        Matrix matrix = new Matrix();
        // scale:缩放比
        matrix.setScale(scale, scale);

        // shader的变换矩阵，我们这里主要用于放大或者缩小
        matrix.postTranslate(-mCenter,-mCenter);
        bitmapShader.setLocalMatrix(matrix);

        avatorPaint.setShader(bitmapShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background must be drawn before the avatar, because drawAvator leaves the canvas
        // translated.
        drawBackground(canvas);
        drawAvator(canvas);
    }

    public void setAvator(Bitmap avator) {
        // A null avatar is ignored, so the previous one, or the default, stays.
        if (avator == null) {
            return;
        }
        this.mAvator = Bitmap.createScaledBitmap(avator,
                (int) DensityUtils.dipToPx(mContext,ONE_IMG_RADIUS * 2),
                (int)DensityUtils.dipToPx(mContext,ONE_IMG_RADIUS * 2),
                true);

        if (getVisibility() == VISIBLE) {
            invalidate();
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The passed params are not read: the view always gets an 81 dp square with margins from
        // mPoint, so its position follows mPoint alone.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int) DensityUtils.dipToPx(mContext, (WIDTH + PADDING));
        layoutParams.height = (int) DensityUtils.dipToPx(mContext, (WIDTH + PADDING));

        if (mPoint != null){
            Logger.info("sticky","x: "+mPoint.x +", y: "+mPoint.y);
            layoutParams.leftMargin = mPoint.x;
            layoutParams.topMargin = mPoint.y;
        }
        super.setLayoutParams(layoutParams);
    }

    public void setupPoint(Point src, Point point) {
        // src is kept in mCenterPoint; point drives the margins through setLayoutParams.
        this.mCenterPoint = src;
        this.mPoint = point;
        this.setLayoutParams(null);
    }

    public void setupPointAndDegree(Point src, Point point, float rotateDegree) {
        this.mCenterPoint = src;
        this.mPoint = point;
        this.mRotateDegree = rotateDegree;
        this.setLayoutParams(null);
    }

    public void setupRotateDegree(float rotateDegree) {
        this.mRotateDegree = rotateDegree;
        // When hidden, no redraw is requested; the stored degree is used on the next onDraw.
        if (getVisibility() == VISIBLE) {
            invalidate();
        }
    }

}
