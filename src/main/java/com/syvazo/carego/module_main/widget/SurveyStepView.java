/*
 * Row view that inflates a layout holding a left icon and a text view into itself, then lets
 * callers set the icon by resource id and the text either through the text view's setLocalText or
 * as plain text.
 */
package com.syvazo.carego.module_main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_main.R;

public class SurveyStepView extends LinearLayout {

    private ImageView iconView;
    private LocalTextView contentView;

    public SurveyStepView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.main_item_survey_step_subject_view, this);

        iconView = (ImageView) findViewById(R.id.iv_survey_icon);
        contentView = (LocalTextView) findViewById(R.id.tv_survey_content);
    }

    public ImageView getIvLeftIcon() {
        return iconView;
    }

    public LocalTextView getLtvSurveyContent() {
        return contentView;
    }

    public void setLeftIconResId(int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Null becomes an empty string so the text view is cleared rather than handed null; this path
     * goes through setLocalText, unlike setSurveyContent.
     */
    public void setLocalSurveyContent(String localContent) {
        if (localContent == null) localContent = "";
        contentView.setLocalText(localContent);
    }

    public void setSurveyContent(String content) {
        if (content == null) content = "";
        contentView.setText(content);
    }
}
