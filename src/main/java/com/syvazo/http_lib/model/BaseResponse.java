package com.syvazo.http_lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope of the backend: {"status": int, "error_message": String, "result": T}. Status 1 is
 * success; the response models extend this with their own fields.
 */
public class BaseResponse<T> {
    private int status;
    @SerializedName("error_message")
    private String message;
    private T result;

    public boolean isSuccess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
