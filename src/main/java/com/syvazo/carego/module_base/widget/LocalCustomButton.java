/*
 * A CustomButton with a translatable label, handled as in LocalCheckBox. The untranslated label
 * sits in localText and is shown through Translator. It is translated again on each
 * CurrentLanguageChangeEvent that the default EventBus delivers while the button is attached.
 * Every click listener passed to setOnClickListener is wrapped so that taps within one second of
 * the last accepted tap are dropped. Two helpers switch the enabled state and show it either by
 * fading the button or by swapping its text color.
 */
package com.syvazo.carego.module_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.local.CurrentLanguageChangeEvent;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.common.aspect.CatchException;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.btn.CustomButton;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalCustomButton extends CustomButton {
    private String localText;


    public LocalCustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        applyAttributes(attrs);
    }

    public LocalCustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LocalCustomButton, 0, 0);
        setLocalText(typedArray.getString(R.styleable.LocalCustomButton_localText));
        typedArray.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs every touch event that reaches the button, then handles it normally.
        Logger.log("LocalCustomButton", "dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @CatchException
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }


    /**
     * 收到语言切换
     */
    @Subscribe
    public void onCurrentLanguageChange(CurrentLanguageChangeEvent event) {
        setLocalText(localText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setCanTouch(boolean value) {
        setEnabled(value);
        // A disabled button is drawn at 60% opacity, which is its only visual cue here.
        setAlpha(value ? 1.0f : 0.6f);
    }

    public void setCanTouchWithTextColor(boolean value) {
        setEnabled(value);
        // The colors come from CustomButton's enabled and disabled text-color getters.
        setTextColor(value ? getEnableTextColor() : getDisableTextColor());
    }

    public void setLocalText(int resId) {
        String text = getResources().getString(resId);
        if (TextUtils.isEmpty(text)) {
            setText("");
        } else {
            this.localText = text;
            try {
                setText(Translator.translate(text));
            } catch (Exception e) {
                setText(text);
            }
        }
    }

    public void setLocalText(String resStr) {
        if (TextUtils.isEmpty(resStr)) {
            setText("");
        } else {
            this.localText = resStr;
            try {
                setText(Translator.translate(resStr));
            } catch (Exception e) {
                setText(resStr);
            }
        }
    }


    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Each call makes a fresh wrapper with its own timer. A null listener still gets a
        // wrapper, which does nothing when clicked.
        super.setOnClickListener(new DebouncedClickListener(listener));
    }


    private static class DebouncedClickListener implements OnClickListener {
        /**
         * Time of the last accepted click in milliseconds; starting at 0 lets the first click
         * through.
         */
        private long lastClickTime = 0;
        private OnClickListener wrappedListener;

        private DebouncedClickListener(OnClickListener listener) {
            this.wrappedListener = listener;
        }

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // After a click accepted at t=0, a click at t=1000 is dropped because the difference
            // is not over 1000, and one at t=1001 runs. Dropped clicks do not move the timer.
            if (currentTime - lastClickTime > 1 * 1000) {
                lastClickTime = currentTime;
                if (wrappedListener != null)
                    wrappedListener.onClick(v);
            }

        }
    }

    /**
     * The registration of onAttachedToWindow, as its around-closure runs it.
     */
    static void onAttachedWithEventBus(LocalCustomButton button, org.aspectj.lang.JoinPoint joinPoint) {
        EventBus.getDefault().register(button);
    }
}
