/*
 * Shows one survey question: convert sets the title and builds one SurveyStepView per option. A
 * tap on an option reaches the OnSubjectClickListener as this row's position plus the option
 * index. All option views share one click wrapper that drops taps arriving within a second of the
 * last accepted one. mIndex is recorded on each bind and read when a tap arrives.
 */
package com.syvazo.carego.module_main.bean.setting;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainItemSurveyStepSubjectBinding;
import com.syvazo.carego.module_main.model.survey.GetSurveyResponse;
import com.syvazo.carego.module_main.widget.SurveyStepView;
import com.syvazo.common.image.ImageLoader;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.rv.BindItem;

import java.util.Calendar;
import java.util.List;

public class SurveyStepItemSubjectModel implements BindItem<MainItemSurveyStepSubjectBinding> {

    private static final String TAG = SurveyStepItemSubjectModel.class.getCanonicalName();

    private Context mContext;

    private int mIndex;

    private OnSubjectClickListener mSubjectListener;

    private GetSurveyResponse.SurveyBean mSurveyBean;

    private SingleClickListenerWrapper mClickListener;

    public SurveyStepItemSubjectModel(Context context, GetSurveyResponse.SurveyBean surveyBean, OnSubjectClickListener listener) {
        this.mContext = context;
        this.mSubjectListener = listener;
        this.mSurveyBean = surveyBean;
        // The lambda reads mSubjectListener at click time, so a listener set later through
        // setOnSubjectClickListener is used without rebinding; with no listener the tap is only
        // logged.
        mClickListener = new SingleClickListenerWrapper(v -> {
            int clickId = v.getId();
            Logger.debug(TAG, "ClickId: " + clickId);
            if (null != mSubjectListener) mSubjectListener.onSubjectClick(mIndex, clickId);
        });
    }

    @Override
    public void convert(BaseViewHolder holder, MainItemSurveyStepSubjectBinding baseBinding) {
        // Stored so that clicks report this row's position as of its latest bind.
        mIndex = holder.getAdapterPosition();
        // The row view may be reused, so the scroll position is reset and old option views are
        // removed before rebuilding; a null or empty options list leaves only the title.
        baseBinding.subjectScrollView.scrollTo(0, 0);
        baseBinding.subjectContainer.removeAllViews();
        baseBinding.subjectTitleText.setLocalText(mSurveyBean.getKey());
        List<GetSurveyResponse.OptionsBean> options = mSurveyBean.getOptions();
        if (null != options && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                GetSurveyResponse.OptionsBean optionsBean = options.get(i);

                SurveyStepView stepView = new SurveyStepView(mContext);
                stepView.setLocalSurveyContent(optionsBean.getKey());
                ImageLoader.loadIcon(stepView.getIvLeftIcon(), optionsBean.getIcon());
                stepView.setSelected(optionsBean.isSelected());
                // The view id is the option index, which the click callback passes on as clickId;
                // e.g. tapping the third option reports clickId 2.
                stepView.setId(i);
                stepView.setOnClickListener(mClickListener);

                baseBinding.subjectContainer.addView(stepView);
            }
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.main_item_survey_step_subject;
    }

    public GetSurveyResponse.SurveyBean getSurveyBean() {
        return mSurveyBean;
    }

    @Override
    public boolean onDo(View view) {
        return false;
    }

    public void setOnSubjectClickListener(OnSubjectClickListener listener) {
        this.mSubjectListener = listener;
    }

    public interface OnSubjectClickListener {
        void onSubjectClick(int index, int clickId);
    }

    private static class SingleClickListenerWrapper implements View.OnClickListener {

        private static final int MIN_CLICK_DELAY_TIME = 1000;

        private long lastClickTime = 0;

        private View.OnClickListener source;

        private SingleClickListenerWrapper(View.OnClickListener source) {
            this.source = source;
        }

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The test is strictly greater: after a tap accepted at 5000 ms, taps at 5800 and 6000
            // are dropped and one at 6001 passes. lastClickTime starts at 0, so the first tap
            // passes. One wrapper serves all options, so two different options tapped within a
            // second give one callback.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                if (null != source) source.onClick(v);
            }
        }
    }
}
