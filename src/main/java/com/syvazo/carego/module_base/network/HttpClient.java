package com.syvazo.carego.module_base.network;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;
import com.syvazo.http_lib.parms.ParamBuilder;

import java.io.IOException;

/**
 * The app's requests to the backend: a JSON POST of the envelope a ParamBuilder builds, sent
 * through OkGo with a callback, or synchronously.
 */
public final class HttpClient {

    private HttpClient() {
    }

    public static Call post(String url) {
        return new Call(url);
    }

    public static Call request(String url) {
        return new Call(url);
    }

    public static final class Call {
        private final PostRequest<Object> request;

        Call(String url) {
            request = OkGo.post(url);
        }

        public Call upJson(ParamBuilder params) {
            params.setUrl(request.getUrl());
            request.upJson(params.build());
            return this;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void execute(AbsCallback callback) {
            request.execute(callback);
        }

        public okhttp3.Response execute() throws IOException {
            return request.execute();
        }
    }
}
