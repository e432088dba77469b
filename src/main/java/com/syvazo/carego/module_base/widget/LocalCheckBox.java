/*
 * A check box whose label is stored untranslated and shown through Translator. The label is
 * translated again whenever a CurrentLanguageChangeEvent arrives. The view subscribes to the
 * default EventBus while attached to a window and unsubscribes on detach, so language changes
 * reach it only during that span. The label comes from the localText layout attribute and is
 * applied once at construction.
 */
package com.syvazo.carego.module_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.local.CurrentLanguageChangeEvent;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.common.aspect.CatchException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalCheckBox extends AppCompatCheckBox {
    /**
     * Last non-empty untranslated label, which the language-change handler translates again. Empty
     * input clears the shown text but leaves this field as it was.
     */
    private String localText;


    public LocalCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LocalCheckBox, 0, 0);
        setLocalText(typedArray.getString(R.styleable.LocalCheckBox_localText));
        typedArray.recycle();
    }

    @Override
    @CatchException
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow; the default EventBus keeps a
        // reference to the view until then.
        EventBus.getDefault().register(this);
    }


    /**
     * 收到语言切换
     */
    @Subscribe
    public void onCurrentLanguageChange(CurrentLanguageChangeEvent event) {
        // Replays the stored source text, so the label follows the new language.
        setLocalText(localText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setLocalText(int resId) {
        String text = getResources().getString(resId);
        if (TextUtils.isEmpty(text)) {
            setText("");
        } else {
            this.localText = text;
            try {
                // If translation throws, the string resource is shown untranslated.
                setText(Translator.translate(text));
            } catch (Exception e) {
                setText(resId);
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

    /**
     * The registration of onAttachedToWindow, as its around-closure runs it.
     */
    static void onAttachedWithEventBus(LocalCheckBox checkBox, org.aspectj.lang.JoinPoint joinPoint) {
        EventBus.getDefault().register(checkBox);
    }
}
