/*
 * Keeps the untranslated string in localText and shows Translator's output for it. The view
 * listens on the default EventBus only while attached, and each CurrentLanguageChangeEvent
 * translates the kept string again. Text set with plain setText is not kept, so once localText is
 * set, a language change replaces that text with the translation of localText.
 */
package com.syvazo.carego.module_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syvazo.carego.module_base.R;
import com.syvazo.carego.module_base.local.CurrentLanguageChangeEvent;
import com.syvazo.carego.module_base.local.Translator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Text view that keeps its untranslated text (attribute localText or setLocalText) and
 * translates it again when the language changes.
 */
public class LocalTextView extends AppCompatTextView {
    private String localText;

    public LocalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LocalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LocalTextView, 0, 0);
        String text = a.getString(R.styleable.LocalTextView_localText);
        // The string has already been copied out, so the TypedArray can go back to the pool before
        // it is used.
        a.recycle();
        // A missing or empty attribute leaves the view's normal android:text in place.
        if (!TextUtils.isEmpty(text)) {
            setLocalText(text);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if a subscriber registers twice, so repeated attaches must check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach keeps the bus from holding a view that is off screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onCurrentLanguageChange(CurrentLanguageChangeEvent event) {
        // A view that never got localText keeps whatever text it has.
        if (localText != null) {
            setText(Translator.translate(localText));
        }
    }

    public void setLocalText(int resId) {
        setLocalText(getResources().getString(resId));
    }

    /**
     * Empty text clears the view and the kept text.
     */
    public void setLocalText(String text) {
        localText = TextUtils.isEmpty(text) ? null : text;
        setText(localText == null ? "" : Translator.translate(localText));
    }
}
