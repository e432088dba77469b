/*
 * A button whose background is a single GradientDrawable built from XML attributes for fill
 * colour, stroke and corner radius. The attributes are read first, and the drawable is then built
 * from them and installed. A touch listener switches the fill to the pressed colour and dims the
 * button on press, and restores both on release or cancel. Until a click listener is set, that
 * touch listener consumes every event, so the button's own click handling does not run. The colour
 * setters also update the live drawable once it exists.
 */
package com.syvazo.common.widget.btn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.syvazo.common.R;

/**
 * 以下for：自定义button
 */

public class CustomButton extends AppCompatButton {

    private int normalColor, pressedColor, strokeColor, disableTextColor, enableTextColor;
    private float cornerRadius, strokeWidth;
    /**
     * One drawable serves as the background and is changed in place by the touch listener and
     * every setter; it is null until initBackground runs.
     */
    GradientDrawable backgroundDrawable;

    public CustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: initBackground reads the fields that applyAttributes fills in, so
        // swapping these calls would build the drawable from zeroes.
        applyAttributes(attrs);
        initBackground();
    }


    private void initBackground() {
        setGravity(Gravity.CENTER);

        //声明自身用于修改
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(normalColor);
        // The stroke width is truncated to whole pixels, so a 1.5px attribute draws a 1px stroke.
        backgroundDrawable.setStroke((int) strokeWidth, strokeColor);
        backgroundDrawable.setCornerRadius(cornerRadius);

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setBackgroundDrawable(backgroundDrawable);
                return applyTouchState(motionEvent.getAction());
            }
        });
        setBackgroundDrawable(backgroundDrawable);//重要
    }


    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton);
            int defColor = getResources().getColor(R.color.white);
            normalColor = ta.getColor(R.styleable.CustomButton_normal_color, defColor);
            strokeWidth = ta.getDimension(R.styleable.CustomButton_stroke_width, 0.0f);
            strokeColor = ta.getColor(R.styleable.CustomButton_stroke_color, 0);
            // A default of -1 is opaque white as an ARGB int, so a button without press_color
            // turns white while pressed.
            pressedColor = ta.getColor(R.styleable.CustomButton_press_color, -1);
            disableTextColor = ta.getColor(R.styleable.CustomButton_disable_text_color, -1);
            enableTextColor = ta.getColor(R.styleable.CustomButton_enable_text_color, -1);
            cornerRadius = ta.getDimension(R.styleable.CustomButton_corner, dpToPx(8));
            ta.recycle();
        }
    }

    private int dpToPx(int dp) {
        // The value is scaled by display density and then truncated: 8dp at density 1.5 gives
        // 12px, and 7dp gives 10px.
        return ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    //是否吞自己的点击事件item不需要
    boolean consumeTouch = true;

    /*是否吞用户的点击事件
    false 不吞,用户触摸事件可用
    true 吞,用户触摸事件上来不可用,自己实现动画过程后,跟自己注册的点击事件,但是会有一个自己的点击事件连带着用户注册的一个点击事件forview
     */
    public boolean applyTouchState(int action) {
        // Release falls through to the cancel case, so both restore the normal fill and full
        // opacity; moves and other actions change nothing.
        switch (action) {
            case MotionEvent.ACTION_DOWN://按下
                backgroundDrawable.setColor(pressedColor);
                setAlpha(0.7f);
                break;

            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL: //取消镇压会触发
                backgroundDrawable.setColor(normalColor);
                setAlpha(1f);
                break;

        }
        // True consumes the gesture, so the view's own touch handling, and with it any click,
        // never runs; setOnClickListener flips this to false.
        return consumeTouch;
    }


    //getset
    public float getCurrCorner() {
        return cornerRadius;
    }

    public int getDisableTextColor() {
        return disableTextColor;
    }

    public int getEnableTextColor() {
        return enableTextColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getPressedColor() {
        return pressedColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setCurrCorner(float currCorner) {
        this.cornerRadius = currCorner;
        if (backgroundDrawable != null)
            backgroundDrawable.setCornerRadius(currCorner);
    }

    public void setDisableTextColor(int disableTextColor) {
        this.disableTextColor = disableTextColor;
    }


    public void setEnableTextColor(int enableTextColor) {
        this.enableTextColor = enableTextColor;
    }

    public void setNormalColor(int color) {
        // The int overloads take a colour resource id and resolve it; the String overloads take a
        // value Color.parseColor accepts, such as "#FF0000".
        this.normalColor = getResources().getColor(color);
        if (backgroundDrawable != null)
            backgroundDrawable.setColor(normalColor);
    }


    public void setNormalColor(String color) {
        this.normalColor = Color.parseColor(color);
        if (backgroundDrawable != null)
            backgroundDrawable.setColor(normalColor);
    }


    @Override
    //添加点击事件时，不再吞掉触摸事件
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Once any listener is set, even null, touches are no longer consumed and the base class
        // can deliver clicks; this class never sets it back to true.
        consumeTouch = false;
    }

    public void setPressedColor(int color) {
        // The pressed colour reaches the drawable only on the next press, so the live drawable is
        // not changed here.
        this.pressedColor = getResources().getColor(color);
    }

    public void setPressedColor(String color) {
        this.pressedColor = Color.parseColor(color);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = getResources().getColor(color);
        if (backgroundDrawable != null)
            backgroundDrawable.setStroke((int) strokeWidth, strokeColor);
    }


    public void setStrokeColor(String color) {
        this.strokeColor = Color.parseColor(color);
        if (backgroundDrawable != null)
            backgroundDrawable.setStroke((int) strokeWidth, strokeColor);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (backgroundDrawable != null)
            backgroundDrawable.setStroke((int) strokeWidth, strokeColor);
    }


}
