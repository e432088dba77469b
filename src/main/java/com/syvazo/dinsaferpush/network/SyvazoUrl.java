package com.syvazo.dinsaferpush.network;

/**
 * Bases of the push service's alias endpoints; the app id is appended to each URL. Both bases
 * start from the setting "backend.url" (default http://127.0.0.1:8090/) until the app sets them.
 */
public final class SyvazoUrl {

    private static String testServiceUrl = System.getProperty("backend.url", "http://127.0.0.1:8090/");
    private static String apiServiceUrl = testServiceUrl;

    private SyvazoUrl() {
    }

    public static void setTestServiceUrl(String url) {
        testServiceUrl = url.endsWith("/") ? url : url + "/";
    }

    public static void setApiServiceUrl(String url) {
        apiServiceUrl = url.endsWith("/") ? url : url + "/";
    }

    public static String getSetAliasUrl() {
        return testServiceUrl + "push/alias/set/";
    }

    public static String getUnsetAliasUrl() {
        return testServiceUrl + "push/alias/unset/";
    }

    public static String getApiSetAliasUrl() {
        return apiServiceUrl + "push/alias/set/";
    }

    public static String getApiUnsetAliasUrl() {
        return apiServiceUrl + "push/alias/unset/";
    }
}
