/*
 * Holds countdown settings for a text view: a text before, a text after, a duration in
 * milliseconds, an interval and an OnDownListener. No timing or text update happens in this class,
 * and only the duration and the listener have setters.
 */
package com.syvazo.common.widget.tv;

import androidx.appcompat.widget.AppCompatTextView;

public class CountDownTextView extends AppCompatTextView {

    private String textBefore;
    private String textAfter;
    private long millisInFuture;
    private int interval;
    OnDownListener onDownListener;

    public int getInterval() {
        return interval;
    }

    public long getMillisInFuture() {
        return millisInFuture;
    }

    public String getTextafter() {
        return textAfter;
    }

    public String getTextbefore() {
        return textBefore;
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setOnDownListener(OnDownListener onDownListener) {
        this.onDownListener = onDownListener;
    }

    protected CountDownTextView() {
        super(null);
    }

    public interface OnDownListener {

    }
}
