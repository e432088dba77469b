package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Stand-in for OkGo's request base (com.lzy.okgo, not served): url, headers, parameters and a
 * retry count, sent with OkGo's OkHttpClient. execute() is synchronous; execute(callback) sends
 * after the callback's onStart, converts on the network thread and reports on the main thread.
 * An HTTP status outside 2xx is an error.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected int retryCount;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** Failed sends (no answer at all) are repeated up to this many times. */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    /** The method, url and body; headers are added by build(). */
    protected abstract okhttp3.Request.Builder newBuilder();

    private okhttp3.Request build() {
        okhttp3.Request.Builder builder = newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(build()).execute();
    }

    public void execute(AbsCallback<T> callback) {
        OkGo.runOnUiThread(() -> {
            callback.onStart(this);
            send(callback, build(), retryCount);
        });
    }

    private void send(AbsCallback<T> callback, okhttp3.Request request, int retriesLeft) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0) {
                    send(callback, request, retriesLeft - 1);
                } else {
                    deliver(callback, Response.error(e, null));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    response = Response.success(callback.convertResponse(raw), raw);
                } catch (Throwable t) {
                    response = Response.error(t, raw);
                } finally {
                    raw.close();
                }
                deliver(callback, response);
            }
        });
    }

    private static <T> void deliver(AbsCallback<T> callback, Response<T> response) {
        OkGo.runOnUiThread(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
