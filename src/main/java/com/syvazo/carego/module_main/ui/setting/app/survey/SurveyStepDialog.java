/*
 * Runs a survey that shows one subject per page and then submits the answers. initViews sets up
 * listeners, a horizontal snapping RecyclerView over subjects, and an observer for the submit
 * result. After the enter animation, resolveSurveyData turns the response into subject models.
 * Choosing an option records it and moves to the next subject, or submits on the last one. Back
 * steps to the previous subject and clears answers; on the first subject it delivers an empty
 * result and closes. On success the observer closes this dialog and opens a suggest or success
 * dialog; on failure it reports the error.
 */
package com.syvazo.carego.module_main.ui.setting.app.survey;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.BaseScaleFragmentDialog;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.setting.SurveyStepItemSubjectModel;
import com.syvazo.carego.module_main.databinding.MainDialogSurveyStepBinding;
import com.syvazo.carego.module_main.model.survey.GetSurveyResponse;
import com.syvazo.carego.module_main.model.survey.SubmitSurveyResponse;
import com.syvazo.carego.module_main.model.survey.SurveyViewModel;
import com.syvazo.carego.module_main.utils.ScrollSpeedLinearLayoutManger;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.rv.BindMultiAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyStepDialog extends BaseScaleFragmentDialog<MainDialogSurveyStepBinding> implements
                                                                                          DialogInterface.OnKeyListener {

    /**
     * Created in the constructor from the application context; its submit result is observed with
     * this dialog as lifecycle owner.
     */
    private SurveyViewModel viewModel;
    private GetSurveyResponse surveyResponse;
    private BindMultiAdapter<SurveyStepItemSubjectModel> adapter;
    private ScrollSpeedLinearLayoutManger layoutManager;
    private List<SurveyStepItemSubjectModel> subjects;
    private Handler handler;
    /**
     * Index of the subject on screen. It changes only through onPageSelectedChange, which
     * range-checks it, and onBackClick reads it.
     */
    private int currentPosition;
    private String surveyId;
    private StringBuilder titleText;
    /**
     * Maps each subject key to the chosen option key. A new choice for the same subject replaces
     * the old one, and the whole map is sent on submit.
     */
    private Map<String, String> selectedAnswers;
    /**
     * Set in initListener and handed to every subject model, so it must exist before
     * resolveSurveyData builds them.
     */
    private SurveyStepItemSubjectModel.OnSubjectClickListener subjectClickListener;

    public SurveyStepDialog(MyBaseFragment fragment, GetSurveyResponse surveyBean, ResultListener resultListener) {
        super(fragment, resultListener);

        subjects = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        this.surveyResponse = surveyBean;
        viewModel = new SurveyViewModel((Application) context.getApplicationContext());
    }

    @Override
    protected void onEnterAnimationEnd() {
        super.onEnterAnimationEnd();
        resolveSurveyData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_dialog_survey_step;
    }

    @Override
    protected void initViews() {
        super.initViews();
        binding.leftIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        titleText = new StringBuilder();
        selectedAnswers = new HashMap<>();

        // Neither outside touches nor the back key cancel the dialog; onKey handles back so that
        // it steps through subjects instead.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // These must have run before resolveSurveyData, which reads subjectClickListener and
        // notifies adapter.
        initListener();
        initRecyclerView();
        observeSubmitResult();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (KeyEvent.ACTION_UP == event.getAction()) {
                Logger.info(tag, "On back click.");
                onBackClick();
            }
        }
        return false;
    }

    private void updateTitleText(int position) {
        Logger.info(tag, "updateTittleRightText");
        titleText.delete(0, titleText.length());
        // Shows the 1-based subject number over the total; for example, position 1 of 5 subjects
        // reads "2/5".
        titleText.append(position + 1).append("/").append(subjects.size());
        binding.rightText.setText(titleText.toString());
    }

    /**
     * Retry closes the error dialog and resends the same surveyId and selectedAnswers.
     */
    private void onRetryClick(View view, Dialog dialog) {
        dialog.dismiss();
        requestSubmitSurvey();
    }

    private void showSuggestDialog(String id) {
        Logger.info(tag, "showSuggestDialog");
        SurveySuggestDialog suggestDialog = new SurveySuggestDialog(fragment, id);
        suggestDialog.show();
    }

    private void showSuccessDialog(String appLink, String commentLink, String coupon) {
        Logger.info(tag, "showSuccessDialog");
        SurveySuccessDialog successDialog = new SurveySuccessDialog(fragment, appLink, commentLink, coupon);
        successDialog.show();
    }

    private void updateTitleLeftIcon(boolean isClose) {
        Logger.info(tag, "updateTittleLeftIcon");
        binding.leftIcon
                .setImageResource(
                        isClose ? R.drawable.appbar_close : R.drawable.icon_appbar_back);
    }

    private void onPageSelectedChange(int position) {
        Logger.info(tag, "onPageSelectedChange");
        // An out-of-range index is logged and ignored, leaving currentPosition, the icon and the
        // title unchanged.
        if (position < 0 || subjects.size() <= position) {
            Logger.error(tag, "切换后的下标非法");
            return;
        }
        currentPosition = position;
        // The first subject shows a close icon, since back there closes the dialog; later subjects
        // show a back arrow.
        updateTitleLeftIcon(currentPosition == 0);
        updateTitleText(position);
    }

    private static void onCancelClick(View view, Dialog dialog) {
        dialog.dismiss();
    }

    private void observeSubmitResult() {
        Logger.info(tag, "listenRequestResult");
        viewModel.getSubmitResult().observe(this,
                                            new BaseResouceLiveDataObserver<Resource<SubmitSurveyResponse>>() {
                                                @Override
                                                public void onSuccess(Resource<SubmitSurveyResponse> resource) {
                                                    super.onSuccess(resource);
                                                    Log.d(tag, "submitSurvey-->onSuccess: ");
                                                    // Loading is hidden on both success and error,
                                                    // matching the showLoading call in
                                                    // requestSubmitSurvey.
                                                    fragment.hideLoading();
                                                    SubmitSurveyResponse data = resource.getData();
                                                    String commentLink = data.getComment_link();
                                                    dismiss();
                                                    // With no comment link, the user goes to the
                                                    // suggestion dialog for that survey id. Otherwise
                                                    // the success dialog gets the app link, the comment
                                                    // link and the coupon.
                                                    if (TextUtils.isEmpty(commentLink)) {
                                                        showSuggestDialog(data.getSurvey_id());
                                                    }
                                                    else {
                                                        showSuccessDialog(data.getApp_link(),
                                                                          data.getComment_link(), data.getCoupon());
                                                    }
                                                }

                                                @Override
                                                public void onError(Resource<SubmitSurveyResponse> resource) {
                                                    super.onError(resource);
                                                    Log.d(tag, "submitSurvey-->onFail: ");
                                                    fragment.hideLoading();
                                                    // A code of -10 gets only a short tip; any other
                                                    // error offers the retry dialog.
                                                    if (-10 == resource.getCode()) {
                                                        fragment.showTipFromResource(
                                                                R.string.failed_try_again);
                                                    }
                                                    else {
                                                        showSubmitErrorDialog();
                                                    }
                                                }
                                            });
    }

    private void resolveSurveyData() {
        Logger.info(tag, "resolveSurveyData");
        // A missing response, an empty survey id, or a null or empty subject list closes the
        // dialog with a try-again tip instead of showing an empty survey.
        if (surveyResponse == null || TextUtils.isEmpty(surveyResponse.getSurvey_id()) ||
            surveyResponse.getSurvey() == null || surveyResponse.getSurvey().size() <= 0) {
            Logger.error(tag, "Empty survey data.");
            dismiss();
            fragment.showTipFromResource(R.string.failed_try_again);
            return;
        }

        surveyId = surveyResponse.getSurvey_id();
        List<GetSurveyResponse.SurveyBean> bean = surveyResponse.getSurvey();

        // Builds one model per survey entry, in response order, so subject index i matches entry
        // i.
        for (int i = 0; i < bean.size(); i++) {
            SurveyStepItemSubjectModel model = new SurveyStepItemSubjectModel(getContext(), bean.get(i),
                                                                              subjectClickListener);
            subjects.add(model);
        }
        // The adapter was given this same subjects list in initRecyclerView, so it is only told to
        // redraw; the title starts at "1/N".
        adapter.notifyDataSetChanged();
        updateTitleText(0);
    }

    private void initListener() {
        Logger.info(tag, "initListener");
        subjectClickListener = new SurveyStepItemSubjectModel.OnSubjectClickListener() {
            @Override
            public void onSubjectClick(int subjectIndex, int itemIndex) {
                Logger.info(tag, "onSubjectClick, subjectIndex: " + subjectIndex + " , " +
                              "itemIndex: " + itemIndex);
                if (subjectIndex < 0 || subjects.size() <= subjectIndex) {
                    Logger.error(tag, "Next index error.");
                    return;
                }
                GetSurveyResponse.SurveyBean surveyBean = subjects.get(subjectIndex).getSurveyBean();
                surveyBean.setSelectedIndex(itemIndex);
                selectedAnswers
                        .put(surveyBean.getKey(), surveyBean.getOptions().get(itemIndex).getKey());
                adapter.notifyItemChanged(subjectIndex);
                // Example with 3 subjects: a choice on index 1 scrolls to index 2 and sets the
                // title to "3/3". A choice on index 2, the last, submits instead of moving.
                if (subjectIndex == subjects.size() - 1) {
                    requestSubmitSurvey();
                }
                else {
                    int nextIndex = subjectIndex + 1;
                    binding.stepRecycler.smoothScrollToPosition(nextIndex);
                    // smoothScrollToPosition only starts the scroll, so currentPosition and the
                    // title are set here directly rather than from a scroll callback.
                    onPageSelectedChange(nextIndex);
                }
            }
        };
        binding.leftIcon.setOnClickListener(new StepDialogBackClickListener(this));
        setOnKeyListener(this);
    }

    /**
     * 点击返回按钮时
     */
    void onBackClick() {
        Logger.info(tag, "onBackOrCloseClick");
        // On the first subject the dialog closes with an empty Bundle as its result. If the dialog
        // is already closed, the else branch computes index -1 and does nothing, so a repeated
        // back never delivers twice.
        if (currentPosition == 0 && isShowing()) {
            deliverResult(new Bundle());
            dismiss();
        }
        else {
            int nextIndex = currentPosition - 1;
            if (nextIndex < 0 || subjects.size() - 1 < nextIndex) {
                return;
            }
            // Both the current and the previous subjects are cleared, so the user answers the
            // previous one again and the next forward move starts fresh.
            GetSurveyResponse.SurveyBean bean = subjects.get(currentPosition).getSurveyBean();
            bean.cleanSelected();
            selectedAnswers.remove(bean.getKey());

            GetSurveyResponse.SurveyBean nextBean = subjects.get(nextIndex).getSurveyBean();
            nextBean.cleanSelected();
            selectedAnswers.remove(nextBean.getKey());

            // Redraws the two cleared items; for example, currentPosition 2 gives nextIndex 1 and
            // a range starting at 1 with count 2.
            adapter.notifyItemRangeChanged(nextIndex, currentPosition - nextIndex + 1);
            binding.stepRecycler.smoothScrollToPosition(nextIndex);
            onPageSelectedChange(nextIndex);
        }
    }

    private void initRecyclerView() {
        Logger.info(tag, "initRecyclerView");
        adapter = new BindMultiAdapter<>();
        adapter.setNewData(subjects);

        // A horizontal, non-reversed list; with the PagerSnapHelper below, each scroll settles on
        // one whole subject, like pages.
        layoutManager = new ScrollSpeedLinearLayoutManger(getContext(), ScrollSpeedLinearLayoutManger.HORIZONTAL,
                                                          false);
        layoutManager.updateScrollSpeed();
        binding.stepRecycler.setLayoutManager(layoutManager);

        binding.stepRecycler.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.stepRecycler);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(binding.stepRecycler);
    }

    private void requestSubmitSurvey() {
        Logger.info(tag, "requestSubmitSurvey");
        // The answer arrives through the observer set up in observeSubmitResult, which hides this
        // loading in both outcomes.
        fragment.showLoading(false);
        viewModel.submitSurvey(surveyId, selectedAnswers);
    }

    private void showSubmitErrorDialog() {
        Logger.info(tag, "showSubmitErrorDialog");
        // Closing only dismisses the tip. The positive button retries the submit, and its text is
        // coloured from main_dialog_btn_text.
        new SimpleTipDialog.Builder(getContext())
                .setContent(R.string.main_survey_upload_error_hint)
                .setCloseListener((v, dialog) -> onCancelClick(v, dialog))
                .setPositiveButton(R.string.main_retry,
                                   getContext().getResources()
                                               .getColor(R.color.main_dialog_btn_text),
                                   (v, dialog) -> onRetryClick(v, dialog)).build().show();
    }
}
