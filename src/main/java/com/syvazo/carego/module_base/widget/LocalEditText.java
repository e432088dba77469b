/*
 * An emoji-filtering edit text whose hint, rather than its text, is localized. The untranslated
 * hint is stored in localHint and shown through Translator. It is translated again whenever a
 * CurrentLanguageChangeEvent arrives from the default EventBus, and the subscription lasts only
 * while the view is attached to a window.
 */
package com.syvazo.carego.module_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.local.CurrentLanguageChangeEvent;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.common.widget.edittext.EmojiFilterEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalEditText extends EmojiFilterEditText {
    /**
     * Last non-empty untranslated hint. Empty input clears the shown hint but keeps this value,
     * which the language-change handler applies again.
     */
    private String localHint;


    public LocalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LocalEditText, 0, 0);
        setLocalHint(typedArray.getString(R.styleable.LocalEditText_localHint));
        typedArray.recycle();
        setCanInputEmoji(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Any Throwable from registering is printed and swallowed, so a failed subscription
            // leaves the field working, just without language updates.
            EventBus.getDefault().register(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 收到语言切换
     */
    @Subscribe
    public void onCurrentLanguageChange(CurrentLanguageChangeEvent event) {
        setLocalHint(localHint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // The same guard on unregister keeps detaching from throwing here.
            EventBus.getDefault().unregister(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setLocalHint(int resId) {
        String text = getResources().getString(resId);
        if (TextUtils.isEmpty(text)) {
            setHintText("");
        } else {
            this.localHint = text;
            try {
                // If translation fails, the raw hint text is shown.
                setHintText(Translator.translate(text));
            } catch (Exception e) {
                setHintText(text);
            }
        }
    }

    public void setLocalHint(String resStr) {
        if (TextUtils.isEmpty(resStr)) {
            setHintText("");
        } else {
            this.localHint = resStr;
            try {
                setHintText(Translator.translate(resStr));
            } catch (Exception e) {
                setHintText(resStr);
            }
        }
    }
}
