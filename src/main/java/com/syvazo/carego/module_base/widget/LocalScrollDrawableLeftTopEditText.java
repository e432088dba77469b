/*
 * An edit text that draws its left compound drawable near the top of the view instead of
 * vertically centered, and only while the field is empty and unfocused. The icon is wrapped in
 * OffsetDrawable on the first draw. After that, the focus listener switches between that wrapper
 * and no drawables at all.
 */
package com.syvazo.carego.module_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.syvazo.common.util.DensityUtil;

public class LocalScrollDrawableLeftTopEditText extends LocalScrollEditText implements View.OnFocusChangeListener {
    private OffsetDrawable offsetIcon;

    public LocalScrollDrawableLeftTopEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFocusListener();
    }

    private void initFocusListener() {
        setOnFocusChangeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Built once, on the first draw, from whatever left drawable the view has by then. The
        // padding is the icon width plus the 5.0f value passed through DensityUtil.dp2px.
        if (offsetIcon == null) {
            Drawable[] drawables = getCompoundDrawables();
            offsetIcon = new OffsetDrawable(drawables[0], DensityUtil.dp2px(getContext(), 18.0f));
            super.setCompoundDrawables(offsetIcon, null, null, null);
            setCompoundDrawablePadding(offsetIcon.getIntrinsicWidth() + DensityUtil.dp2px(getContext(), 5.0f));
        }

        super.onDraw(canvas);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Works like a placeholder: while the field is focused or holds text, all compound
        // drawables are removed.
        if (!hasFocus && TextUtils.isEmpty(getText().toString())) {
            super.setCompoundDrawables(offsetIcon, null, null, null);
        } else {
            super.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Draws the wrapped icon shifted towards the top of the view.
     */
    private static class OffsetDrawable extends Drawable {

        private final Drawable icon;
        private final int offset;

        public OffsetDrawable(Drawable icon, int offset) {
            this.icon = icon;
            this.offset = offset;
        }


        @Override
        public void draw(Canvas canvas) {
            int y;
            int bottom = canvas.getHeight() / 2;
            int iconCenterY = icon.getIntrinsicHeight() / 2;

            // The left drawable is drawn centered vertically. Moving up by half the canvas height,
            // then down by half the icon height plus the offset, brings the icon near the top.
            // With a canvas height of 200, an icon height of 40 and an offset of 54, y = -100 + 20
            // + 54 = -26.
            y = -bottom + iconCenterY + offset;
            canvas.save();
            canvas.translate(0, y);

            icon.draw(canvas);
            canvas.restore();
        }

        /**
         * Alpha and color-filter requests are not passed on to the wrapped icon.
         */
        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }

        @Override
        public int getIntrinsicHeight() {
            return icon.getIntrinsicHeight();
        }

        @Override
        public int getIntrinsicWidth() {
            return icon.getIntrinsicWidth();
        }
    }
}
