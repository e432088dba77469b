package com.lzy.okgo.convert;

/**
 * Stand-in for OkGo's converter (com.lzy.okgo, not served): turns the raw OkHttp response into
 * the callback's type, on the network thread.
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
