/*
 * Wraps four backend calls about alarm messages. Each is a JSON POST through HttpClient that
 * carries a "__time" field set to the current time in milliseconds. checkAlarmMessage turns each
 * returned message into a LocalPushMessage and posts it on the event bus. markMessageHandled and
 * reportMessageRead hand the raw response to the caller's callback. fetchEventReadList unwraps the
 * reader list for an EventReadListener. The class keeps no state, so instances are
 * interchangeable.
 */
package com.syvazo.carego.module_main.utils.alarmmessage;

import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;
import com.syvazo.carego.module_main.model.dashboard.AttentionItemModel;
import com.syvazo.carego.module_main.push.LocalPushMessage;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.http_lib.model.BaseResponse;

import java.util.HashMap;
import java.util.List;

/**
 * The backend's alarm messages: the ones not yet handled, marking one handled, reporting it read,
 * and who has read a device's alarm.
 */
public class AlarmMessageApi {

    public interface EventReadListener {
        void onSuccess(List<AttentionItemModel> list);

        void onFail(int code, String message);
    }

    /**
     * Shared response body: checkAlarmMessage reads only messages, and fetchEventReadList reads
     * only list.
     */
    public static class MessageList {
        public List<Message> messages;
        public List<AttentionItemModel> list;
    }

    public static class Message {
        public String title;
        public String description;
        public HashMap<String, Object> extra;
    }

    /**
     * Messages missed while the app was away arrive as pushes do, so they are queued the same way.
     */
    public void checkAlarmMessage() {
        HttpClient.post(ApiUrls.GET_ALARM_MESSAGES)
                .upJson(new CommonParamBuilder().put("__time", System.currentTimeMillis()))
                .execute(new ResultCallback<BaseResponse<MessageList>>() {
                    @Override
                    public void onSuccess(BaseResponse<MessageList> data) {
                        // A null result or null message list ends quietly; an empty list posts
                        // nothing.
                        if (data.getResult() == null || data.getResult().messages == null) {
                            return;
                        }
                        for (Message m : data.getResult().messages) {
                            LocalPushMessage push = new LocalPushMessage();
                            push.setTitle(m.title);
                            push.setDescription(m.description);
                            // A missing extra becomes an empty map, so the posted push never
                            // carries a null extra.
                            push.setExtra(m.extra == null ? new HashMap<>() : m.extra);
                            // Posts one event per message, in the order the server returned them.
                            EventBusUtils.post(push);
                        }
                    }

                    // Failures are dropped; nothing is retried or reported.
                    @Override
                    public void onFail(int code, String message) {
                    }
                });
    }

    /**
     * Sends msg_id, type, device_id and event_id together. Unlike reportMessageRead it also sends
     * event_id; the caller's callback receives the outcome.
     */
    public void markMessageHandled(String msgId, String type, String deviceId, String eventId, ResultCallback<BaseResponse> callback) {
        HttpClient.post(ApiUrls.MARK_MESSAGE_HANDLED)
                .upJson(new CommonParamBuilder()
                        .put("msg_id", msgId)
                        .put("type", type)
                        .put("device_id", deviceId)
                        .put("event_id", eventId)
                        .put("__time", System.currentTimeMillis()))
                .execute(callback);
    }

    /**
     * Same request shape as markMessageHandled without event_id, sent to REPORT_MESSAGE_READ.
     */
    public void reportMessageRead(String msgId, String type, String deviceId, ResultCallback<BaseResponse> callback) {
        HttpClient.post(ApiUrls.REPORT_MESSAGE_READ)
                .upJson(new CommonParamBuilder()
                        .put("msg_id", msgId)
                        .put("type", type)
                        .put("device_id", deviceId)
                        .put("__time", System.currentTimeMillis()))
                .execute(callback);
    }

    public void fetchEventReadList(String deviceId, String eventId, EventReadListener listener) {
        HttpClient.post(ApiUrls.GET_EVENT_READ_LIST)
                .upJson(new CommonParamBuilder()
                        .put("device_id", deviceId)
                        .put("event_id", eventId)
                        .put("__time", System.currentTimeMillis()))
                .execute(new ResultCallback<BaseResponse<MessageList>>() {
                    @Override
                    public void onSuccess(BaseResponse<MessageList> data) {
                        // A null result reaches onSuccess as null rather than as an empty list,
                        // and a result without a list also gives null, so the listener must accept
                        // null.
                        listener.onSuccess(data.getResult() == null ? null : data.getResult().list);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // The error code and message are forwarded unchanged.
                        listener.onFail(code, message);
                    }
                });
    }
}
