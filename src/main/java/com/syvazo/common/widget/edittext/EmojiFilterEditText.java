/*
 * An EditText that can strip emoji and symbol characters through an input filter, hides its hint
 * while focused, clears focus on the back key and reports taps on its right compound drawable. The
 * hint is saved at construction and again in setHintText, so losing focus can restore it.
 * setFilters is overridden to append to the existing filters rather than replace them. This is how
 * setCanInputEmoji(false) adds the emoji filter alongside any length or other filters already set.
 */
package com.syvazo.common.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 可过滤表情输入的输入框
 */
public class EmojiFilterEditText extends EditText {

    private OnDrawableClickListener drawableClickListener;//控件drawable点击事件
                                                          //hint文本
    protected String hintText;

    public EmojiFilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        saveHint(context);
    }

    private void saveHint(Context context) {
        if (getHint() != null) {
            hintText = getHint().toString();
        }
    }

    /**
     * 判断是否包含Emoji
     *
     * @param codePoint .
     * @return 输入表情的判断
     */
    public boolean isEmojiChar(char codePoint) {
        // The high byte picks a block: for 0xE001 it is 0xE0, and the low byte 0x01 is below 0x60,
        // so the char counts as emoji.
        int key = codePoint >> 8;
        if (key >= 0xe0 && key <= 0xe5) {
            key = codePoint & 0xFF;
            if (key < 0x60)
                return true;
        }
        // Otherwise the char is flagged when it lies outside every listed range: 'A' (0x41) lies
        // in 0x20..0xD7FF and is kept, while a surrogate half such as 0xD83D lies in none and is
        // flagged.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }


    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // This runs before the input method sees the key, on both the down and the up event,
            // and the event is still passed on afterwards.
            clearFocus();//监听、截返回键，执行清除焦点行为
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public InputFilter getInputFilterProhibitEmoji() {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                StringBuffer buffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    int type = Character.getType(codePoint);
                    //去除emoji，高代理项则一并跳过其后一个字符
                    if (isEmojiChar(codePoint) || type == Character.SURROGATE || (type == Character.OTHER_SYMBOL)) {
                        // After a high surrogate the following char is dropped too, so both halves
                        // of a surrogate pair are removed together.
                        if (Character.isHighSurrogate(codePoint)) {
                            i++;
                        }
                    } else {
                        buffer.append(codePoint);
                    }
                }

                //如果source是Spanned，需要处理一下跨度问题（如紧跟在表情后面输入以后的内容会是表情的样式）
                if (source instanceof Spanned && buffer.length() == end - start) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
        return inputFilter;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            setHint("");
        } else {
            setHint(hintText);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //文字输入框添加drawable点击事件
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the horizontal band of the right drawable: with width 500, total
            // right padding 80 and plain right padding 20, x must fall between 420 and 480; y is
            // not checked.
            boolean tappedX = event.getX() > (getWidth() - getTotalPaddingRight()) && event.getX() < (getWidth() - getPaddingRight());
            if (tappedX) {
                if (drawableClickListener != null) {
                    drawableClickListener.onEditTextDrawableClick(2, getCompoundDrawables()[2]);
                    // Returning false without calling super means the text field does not process
                    // this release; without a listener, the tap falls through to normal handling.
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }


    public void setCanInputEmoji(boolean canInput) {
        if (!canInput) {
            setFilters(new InputFilter[]{getInputFilterProhibitEmoji()});
        }
    }


    @Override
    public void setFilters(InputFilter[] filters) {
        // Each call adds to what is already set, so calling this, or setCanInputEmoji(false),
        // twice installs the emoji filter twice; super.setFilters replaces the whole array with
        // the combined list.
        List<InputFilter> origin = Arrays.asList(getFilters());
        List<InputFilter> target = new ArrayList<>();
        for (InputFilter filter : origin) {
            target.add(filter);
        }
        target.addAll(Arrays.asList(filters));
        super.setFilters(target.toArray(new InputFilter[0]));
    }

    public void setHintText(String str) {
        setHint(str);
        // Reading the hint back keeps hintText in step, so losing focus restores this new text.
        hintText = (String) getHint();
    }

    public void setOnEditTextDrawableClickListener(OnDrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    //对于drawable的点击事件处理的监听器
    public interface OnDrawableClickListener {
        void onEditTextDrawableClick(int dirct, Drawable drawable);
    }
}
