/*
 * Immutable wrapper that pairs a status of SUCCESS, ERROR or LOADING with optional data, a code
 * and a message. It is built only through the three factories.
 */
package com.syvazo.carego.module_base.network.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Resource<T> {

    @NonNull
    private final Resource.Status status;

    @Nullable
    private final T data;

    private final int code;
    @Nullable
    private final String message;

    private Resource(@NonNull Resource.Status status, @Nullable T data, int code, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public static <T> Resource<T> success(@NonNull T data) {
        // Success always carries code 1 and no message.
        return new Resource<>(Resource.Status.SUCCESS, data, 1, null);
    }

    public static <T> Resource<T> error(T data, int code, String message) {
        // This is the only factory that takes a caller's code and message; data may still hold a
        // body, such as a failed response.
        return new Resource<>(Resource.Status.ERROR, data, code, message);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        // Loading uses code -1 and may carry data already at hand.
        return new Resource<>(Resource.Status.LOADING, data, -1, null);
    }

    /**
     * There is no isError; check getStatus() against Status.ERROR.
     */
    public boolean isSuccess() {
        return Resource.Status.SUCCESS == status;
    }

    public boolean isLoading() {
        return Resource.Status.LOADING == status;
    }

    @NonNull
    public Resource.Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

}
