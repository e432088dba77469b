/*
 * Maps the push service's reply and tells success from failure.
 */
package com.syvazo.dinsaferpush.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The push service's answer: {status, error_message}; status 1 is success.
 */
public class BaseResponse {

    private int status;
    /**
     * Maps the JSON key "error_message" to this field.
     */
    @SerializedName("error_message")
    private String errorMessage;

    public boolean isSuccess() {
        // A missing status stays 0 and so counts as failure.
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
