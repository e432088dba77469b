/*
 * Wraps the four survey endpoints as POST requests whose JSON body is built by CommonParamBuilder.
 * Every call adds a "__time" entry set to the current time in milliseconds alongside its own
 * fields. Each call hands the reply to the given ResultCallback, typed for that endpoint. Calls
 * return at once, and results arrive only through the callback.
 */
package com.syvazo.carego.module_main.model.survey;

import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;
import com.syvazo.http_lib.model.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyApi {

    public void fetchSurvey(ResultCallback<GetSurveyResponse> onResult) {
        HttpClient.post(ApiUrls.GET_SURVEY)
                .upJson(new CommonParamBuilder()
                        .put("__time", System.currentTimeMillis()))
                .execute(onResult);
    }

    public void closeSurvey(String surveyId, ResultCallback<BaseResponse> onResult) {
        HttpClient.post(ApiUrls.CLOSE_SURVEY)
                .upJson(new CommonParamBuilder()
                        .put("survey_id", surveyId)
                        .put("__time", System.currentTimeMillis()))
                .execute(onResult);
    }

    /**
     * choices is sent as one nested JSON object under "choices"; SurveyViewModel builds it with
     * one entry per answered question key.
     */
    public void submitChoices(String surveyId, JSONObject choices, ResultCallback<SubmitSurveyResponse> onResult) {
        HttpClient.post(ApiUrls.SUBMIT_SURVEY)
                .upJson(new CommonParamBuilder()
                        .put("survey_id", surveyId)
                        .put("choices", choices)
                        .put("__time", System.currentTimeMillis()))
                .execute(onResult);
    }

    /**
     * images is sent as a JSON array. SurveyViewModel passes the uploaded image URLs, or an empty
     * array when there are none.
     */
    public void submitComment(String surveyId, String comment, JSONArray images, ResultCallback<BaseResponse> onResult) {
        HttpClient.post(ApiUrls.SUBMIT_SURVEY_COMMENT)
                .upJson(new CommonParamBuilder()
                        .put("survey_id", surveyId)
                        .put("comment", comment)
                        .put("images", images)
                        .put("__time", System.currentTimeMillis()))
                .execute(onResult);
    }
}
