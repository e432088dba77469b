/*
 * A collapsing title view whose title, subtitle and right-hand text are localized. Each setter
 * stores the untranslated text, shows its Translator output and records in titleMode which title
 * setter ran last. onCurrentLanguageChange, delivered by the default EventBus while the view is
 * attached, replays that setter so the new language appears. initView adds one icon item and one
 * text item to the menu area, and all right-side getters and setters work on those two.
 */
package com.syvazo.carego.module_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.syvazo.carego.module_base.local.CurrentLanguageChangeEvent;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.common.aspect.CatchException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalScrollTitleBar extends CollapsingTitleView {
    /**
     * Untranslated title from the last title setter that was given non-empty input.
     */
    private String title2;
    /**
     * Untranslated subtitle; setAllLocalTitle also puts the shared title text here.
     */
    private String subTitle2;
    /**
     * Untranslated right text, stored only by setTitleRightLocalText, even when empty.
     */
    private String rightTitleText;

    private int titleColor = Color.WHITE;
    private int subTitleColor = Color.WHITE;

    /**
     * Set to 0 by setAllLocalTitle, 1 by setLocalTitle and 2 by setSubLocalTitle; empty input
     * leaves it unchanged. Before any setter runs, mode 0 with a null title2 makes a language
     * change clear both titles.
     */
    private int titleMode = 0;
    private ImageView rightButton;
    private TextView rightTextView;


    public LocalScrollTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        // Creates the right-side icon and text items once, with -1 and "" as their first values;
        // every right-side method below uses these references.
        rightButton = addMenuIcon(-1);
        rightTextView = addMenuText("");
    }

    public ImageView getTitleRightBtn() {
        return rightButton;
    }

    public TextView getTitleRitghtTv() {
        return rightTextView;
    }

    @Override
    @CatchException
    @Keep
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }


    /**
     * 收到语言切换
     */
    @Subscribe
    public void onCurrentLanguageChange(CurrentLanguageChangeEvent event) {
        // Replays the last title setter with the stored untranslated text, so the titles that
        // setter touched are translated again; subtitle mode also re-translates a stored title.
        if (titleMode == 0)
            setAllLocalTitle(title2);
        else if (titleMode == 1)
            setLocalTitle(title2);
        else if (titleMode == 2) {
            // An empty stored title is skipped, so a subtitle that was set alone does not clear
            // the title.
            if (!TextUtils.isEmpty(title2))
                setLocalTitle(title2);
            // Runs after setLocalTitle, which switches to mode 1, so this call puts the mode back
            // to 2 for the next language change.
            setSubLocalTitle(subTitle2);
        }

        // A null or empty stored value is written as is, so text set directly through
        // setTitleRightText is replaced by it here.
        if (TextUtils.isEmpty(rightTitleText)) {
            setTitleRightText(rightTitleText);
        } else {
            try {
                setTitleRightText(Translator.translate(rightTitleText));
            } catch (Exception e) {
                setTitleRightText(rightTitleText);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setAllLocalTitle(@NonNull @StringRes int resId) {
        String title = getResources().getString(resId);
        if (TextUtils.isEmpty(title)) {
            // Empty input clears both titles but keeps the earlier stored text and mode.
            super.setAllTitle("");
        } else {
            titleMode = 0;
            this.title2 = title;
            // The subtitle's stored text is set to the same string, matching what setAllTitle
            // shows in both places.
            this.subTitle2 = title;
            try {
                super.setAllTitle(Translator.translate(title));
            } catch (Exception e) {
                // If translation throws, the untranslated text is shown and the stack trace is
                // printed.
                super.setAllTitle(title);
                e.printStackTrace();
            }

        }
    }

    public void setAllLocalTitle(@NonNull String title) {
        if (TextUtils.isEmpty(title)) {
            super.setAllTitle("");
        } else {
            titleMode = 0;
            this.title2 = title;
            this.subTitle2 = title;
            try {
                super.setAllTitle(Translator.translate(title));
            } catch (Exception e) {
                super.setAllTitle(title);
                e.printStackTrace();
            }

        }
    }

    /**
     * Applies one color to both the title and the subtitle.
     */
    public void setAllTitleTextColor(@ColorInt int titleColor) {
        setTitleTextColor(titleColor);
        setSubTitleTextColor(titleColor);
    }

    public void setLocalTitle(@NonNull @StringRes int resId) {
        String title = getResources().getString(resId);
        if (TextUtils.isEmpty(title)) {
            super.setTitle("");
        } else {
            // Mode 1 leaves subTitle2 untouched, so a later language change translates only the
            // title.
            titleMode = 1;
            this.title2 = title;
            try {
                super.setTitle(Translator.translate(title));
            } catch (Exception e) {
                super.setTitle(title);
                e.printStackTrace();
            }

        }
    }

    public void setLocalTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            super.setTitle("");
        } else {
            titleMode = 1;
            this.title2 = title;
            try {
                super.setTitle(Translator.translate(title));
            } catch (Exception e) {
                super.setTitle(title);
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets mode 2, so a later language change re-translates the subtitle and any stored title.
     */
    public void setSubLocalTitle(@NonNull @StringRes int resId) {
        String subTitle = getResources().getString(resId);
        if (TextUtils.isEmpty(subTitle)) {
            super.setSubTitle("");
        } else {
            titleMode = 2;
            this.subTitle2 = subTitle;
            try {
                super.setSubTitle(Translator.translate(subTitle));
            } catch (Exception e) {
                super.setSubTitle(subTitle);
                e.printStackTrace();
            }
        }
    }

    public void setSubLocalTitle(String subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            super.setSubTitle("");
        } else {
            titleMode = 2;
            this.subTitle2 = subTitle;
            try {
                super.setSubTitle(Translator.translate(subTitle));
            } catch (Exception e) {
                super.setSubTitle(subTitle);
                e.printStackTrace();
            }
        }
    }

    /**
     * The icon and the text are enabled or disabled together, and disabled items are drawn at half
     * opacity.
     */
    public void setTitleRightCanTouch(boolean touch) {
        if (touch) {
            getTitleRightBtn().setEnabled(true);
            getTitleRitghtTv().setEnabled(true);
            getTitleRitghtTv().setAlpha(1);
            getTitleRightBtn().setAlpha(1);
        } else {
            getTitleRightBtn().setEnabled(false);
            getTitleRitghtTv().setEnabled(false);
            getTitleRitghtTv().setAlpha(0.5f);
            getTitleRightBtn().setAlpha(0.5f);
        }
    }

    public void setTitleRightIcon(@DrawableRes int icon) {
        rightButton.setImageResource(icon);
    }

    public void setTitleRightLocalText(@NonNull @StringRes int resId) {
        // Stored before the empty check, so an empty value is also what the next language change
        // applies.
        rightTitleText = getResources().getString(resId);
        if (TextUtils.isEmpty(rightTitleText)) {
            setTitleRightText("");
        } else {
            try {
                setTitleRightText(Translator.translate(rightTitleText));
            } catch (Exception e) {
                setTitleRightText(rightTitleText);
                e.printStackTrace();
            }
        }
    }

    public void setTitleRightText(String text) {
        // Shown as given and not stored, so the next language change overwrites it with
        // rightTitleText.
        rightTextView.setText(text);
    }

    /**
     * The registration of onAttachedToWindow, as its around-closure runs it.
     */
    static void onAttachedWithEventBus(LocalScrollTitleBar titleBar, org.aspectj.lang.JoinPoint joinPoint) {
        EventBus.getDefault().register(titleBar);
    }
}
