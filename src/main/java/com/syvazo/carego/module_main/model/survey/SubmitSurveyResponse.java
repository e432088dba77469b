/*
 * Holds the reply to submitting survey choices as four string fields with plain getters and
 * setters. SurveyViewModel passes the object unchanged to submitResult observers as a successful
 * Resource.
 */
package com.syvazo.carego.module_main.model.survey;

import com.syvazo.http_lib.model.BaseResponse;

public class SubmitSurveyResponse extends BaseResponse<SubmitSurveyResponse> {

    private String app_link;
    private String comment_link;
    private String coupon;
    private String survey_id;

    public String getApp_link() {
        return app_link;
    }

    public String getComment_link() {
        return comment_link;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getSurvey_id() {
        return survey_id;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public void setComment_link(String comment_link) {
        this.comment_link = comment_link;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    @Override
    public String toString() {
        return "SubmitSurveyResponse{" +
                "app_link='" + app_link + '\'' +
                ", comment_link='" + comment_link + '\'' +
                ", coupon='" + coupon + '\'' +
                ", survey_id='" + survey_id + '\'' +
                '}';
    }
}
