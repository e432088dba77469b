/*
 * Sends the two history queries as JSON bodies through HttpClient and reports the result to the
 * caller's ResultCallback. Each body carries "__time", set to the clock at send time, plus the
 * device id and the paging fields limit, skip and time.
 */
package com.syvazo.carego.module_main.model.history;

import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;

public class HistoryRecordRequest {

    /**
     * 获取设备历史列表
     */
    public void queryHistory(String deviceId, int limit, int skip, long time, final ResultCallback callback) {
        // "time" is the caller's paging cursor, separate from "__time", which only records when
        // the request was built.
        HttpClient.request(ApiUrls.GET_DEVICE_EVENT)
                .upJson(new CommonParamBuilder()
                        .put("__time", System.currentTimeMillis())
                        .put("device_id", deviceId)
                        .put("limit", limit)
                        .put("skip", skip)
                        .put("time", time))
                .execute(callback);
    }

    /**
     * 按事件获取设备历史
     */
    public void queryHistoryByEvent(String deviceId, int limit, int skip, long time, boolean order, String eventId, final ResultCallback callback) {
        // Uses the same fields as queryHistory plus an order flag and the event id, and is sent to
        // a different endpoint.
        HttpClient.request(ApiUrls.GET_EVENT_DATA)
                .upJson(new CommonParamBuilder()
                        .put("__time", System.currentTimeMillis())
                        .put("device_id", deviceId)
                        .put("limit", limit)
                        .put("skip", skip)
                        .put("time", time)
                        .put("order", order)
                        .put("event_id", eventId))
                .execute(callback);
    }

}
