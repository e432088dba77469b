/*
 * Submits survey answers and a free-text comment with optional images for the survey screens, and
 * publishes each outcome as a Resource in LiveData. submitSurvey turns the question-to-answer map
 * into a JSON object, posts it and reports through submitResult. submitSurveyComment checks its
 * input, uploads any images first, then posts the comment with the collected image URLs and
 * reports through commentResult. Bad input is reported locally with code -10 and an empty message,
 * and no request is made.
 */
package com.syvazo.carego.module_main.model.survey;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.upload.FileUploader;
import com.syvazo.common.base.BaseViewModel;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyViewModel extends BaseViewModel {

    private MutableLiveData<Resource<GetSurveyResponse>> surveyResult;
    private MutableLiveData<Resource<SubmitSurveyResponse>> submitResult;
    private MutableLiveData<Resource<BaseResponse>> commentResult;
    private MutableLiveData<Resource<BaseResponse>> statusResult;

    private SurveyApi surveyApi;

    /**
     * All LiveData holders are created once here, so the getters return the same objects for the
     * lifetime of the view model.
     */
    public SurveyViewModel(Application application) {
        super(application);

        surveyResult = new MutableLiveData<>();
        submitResult = new MutableLiveData<>();
        commentResult = new MutableLiveData<>();
        statusResult = new MutableLiveData<>();

        surveyApi = new SurveyApi();
    }

    /**
     * Puts the server reply on commentResult, either as success with the reply or as error with
     * the server's code and message.
     */
    private void realSubmitSurveyComment(String surveyId, String comment, @NonNull final JSONArray imgUrls) {
        Logger.info(TAG, "realSubmitSurveyComment");

        surveyApi.submitComment(surveyId, comment, imgUrls, new ResultCallback<BaseResponse>() {
            @Override
            public void onFail(int code, String msg) {
                commentResult.setValue(Resource.error(null, code, msg));
            }

            @Override
            public void onSuccess(BaseResponse entity) {
                commentResult.setValue(Resource.success(entity));
            }
        });
    }

    /**
     * 上传评论图片
     *
     * @param imgPaths 需要上传的图片列表
     */
    private void uploadImagesThenSubmit(final String surveyId, final String comment, final @NonNull List<File> imgPaths) {
        Logger.info(TAG, "uploadSuggestImages");

        // count tracks finished uploads, whether they succeed or fail, and the comment is sent
        // once count reaches total. uploadUrls collects the successful URLs in the order the
        // uploads finish.
        final AtomicInteger count = new AtomicInteger(0);
        final JSONArray uploadUrls = new JSONArray();
        final int total = imgPaths.size();
        // An empty list starts no uploads and sends nothing; submitSurveyComment sends empty lists
        // straight to realSubmitSurveyComment instead.
        if (imgPaths.size() > 0) {
            Logger.info(TAG, "Upload image, count: " + imgPaths.size());
            for (final File imgFile : imgPaths) {
                FileUploader.getInstance().uploadFile(imgFile, new FileUploader.UploadCallback() {
                    @Override
                    public void onUploaded(String callbackUrl, String url) {
                        Logger.debug(TAG, "onSuccess, domain: " + callbackUrl + ", key: " + url);

                        // The stored URL is the two callback values joined exactly as they arrive.
                        uploadUrls.put(callbackUrl + url);

                        // Example with three files where one fails: two URLs are put, and
                        // whichever callback runs third triggers the submit with those two. If all
                        // three fail, the comment goes out with an empty array.
                        if (count.incrementAndGet() == total) {
                            realSubmitSurveyComment(surveyId, comment, uploadUrls);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Logger.debug(TAG, "onFail: " + code + "/" + message);

                        // A failed upload still counts toward total, so the comment is sent
                        // without that image rather than never being sent.
                        if (count.incrementAndGet() == total) {
                            realSubmitSurveyComment(surveyId, comment, uploadUrls);
                        }
                    }
                });
            }
        }
    }

    public MutableLiveData<Resource<SubmitSurveyResponse>> getSubmitResult() {
        return submitResult;
    }

    /**
     * 提交问卷评论
     *
     * @param surveyId 问卷ID
     * @param comment  评论内容
     * @param imgPaths 图片本地文件
     */
    public void submitSurveyComment(String surveyId, String comment, List<File> imgPaths) {
        Logger.info(TAG, "submitSurveyComment, surveyId: " + surveyId);

        // Both the id and the comment text are required, so images sent without any text are
        // rejected.
        if (TextUtils.isEmpty(surveyId) || TextUtils.isEmpty(comment)) {
            Logger.error(TAG, "Params ERROR.");

            commentResult.setValue(Resource.error(null, -10, ""));
            return;
        }

        // A null or empty image list skips uploading and sends an empty URL array.
        if (imgPaths != null && imgPaths.size() != 0) {
            uploadImagesThenSubmit(surveyId, comment, imgPaths);
        } else {
            realSubmitSurveyComment(surveyId, comment, new JSONArray());
        }
    }

    /**
     * 提交问卷选项
     *
     * @param choices 选项列表
     *                key: Field Key
     *                value: Selected Key
     */
    public void submitSurvey(String surveyId, Map<String, String> choices) {
        Logger.info(TAG, "submitSurvey, surveyId: " + surveyId);

        // An empty id, or a null or empty map, reports the local error and makes no request.
        if (!TextUtils.isEmpty(surveyId) && choices != null && choices.size() > 0) {
            Set<Map.Entry<String, String>> entrySet = choices.entrySet();
            Iterator<Map.Entry<String, String>> it = entrySet.iterator();
            JSONObject params = new JSONObject();

            try {
                // Each entry maps a question key to the chosen option key and becomes one field of
                // the choices object. A JSONException at any entry stops the loop and reports the
                // local -10 error before anything is sent.
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    params.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                Logger.error(TAG, "Error generate params.");
                e.printStackTrace();

                submitResult.setValue(Resource.error(null, -10, ""));
                return;
            }
            surveyApi.submitChoices(surveyId, params, new ResultCallback<SubmitSurveyResponse>() {
                @Override
                public void onFail(int code, String msg) {
                    submitResult.setValue(Resource.error(null, code, msg));
                }

                @Override
                public void onSuccess(SubmitSurveyResponse entity) {
                    handleSubmitResponse(entity);
                }

                public void handleSubmitResponse(SubmitSurveyResponse response) {
                    // The whole reply is passed on, including its links and coupon, for the
                    // observer to use.
                    submitResult.setValue(Resource.success(response));
                }
            });
        } else {
            Logger.error(TAG, "Empty choices or empty survey id.");

            submitResult.setValue(Resource.error(null, -10, ""));
        }
    }

    public MutableLiveData<Resource<BaseResponse>> getCommentResult() {
        return commentResult;
    }
}
