/*
 * Base handler for alarm messages: handle, hide and remove do nothing, so subclasses override only
 * what they need, while consume reports a message to the server. consume sends markMessageHandled
 * and, only after that succeeds for "sos" or "follow-me" messages, chains reportMessageRead. Both
 * callbacks only log, so failures are not retried here.
 */
package com.syvazo.carego.module_main.utils.alarmmessage.handler;

import android.util.Log;

import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessage;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageApi;
import com.syvazo.carego.module_main.utils.alarmmessage.IAlarmMessageHandler;
import com.syvazo.http_lib.model.BaseResponse;

import java.util.HashMap;

/**
 * desc 报警信息处理类
 */
public class AlarmMessageHandler implements IAlarmMessageHandler {

    private String logTag = "AlarmMessageHandler";
    protected AlarmMessageApi api = new AlarmMessageApi();

    @Override
    public void handle(AlarmMessage message) {

    }

    @Override
    public void hide(AlarmMessage message) {

    }

    @Override
    public void remove(AlarmMessage message) {

    }

    /**
     * <pre>
     * desc   :
     *      消耗信息
     * </pre>
     */
    @Override
    public void consume(AlarmMessage message) {
        // The "findphone", "open_fm" and "open_sos" types never reach the server; every other type
        // is marked handled.
        if (api != null && !"findphone".equals(message.getMsgType()) && !"open_fm".equals(message.getMsgType()) && !"open_sos".equals(message.getMsgType())) {

            /* 消耗服务器消息 */

            String deviceId = null;
            String event_id = null;

            // Without extras, the device id and event id go to the server as null.
            if (message.getExtra() != null) {
                HashMap<String, String> extra = (HashMap<String, String>) message.getExtra();
                deviceId = extra.get("device_id");
                event_id = extra.get("event_id");
            }
            // deviceId is reassigned above, so the nested callback needs this effectively final
            // copy to capture it.
            String finalDeviceId = deviceId;
            api.markMessageHandled(message.getMessageId(), message.getMsgType(), deviceId, event_id, new ResultCallback<BaseResponse>() {
                @Override
                public void onFail(int code, String msg) {
                    Log.d(logTag, "onHandled-->标记已读 onFail: " + message.getMessageId());
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    Log.d(logTag, "onHandled-->标记已读 onSuccess: " + message.getMessageId());
                    // The read report is nested in the success path, so it is never sent for a
                    // message the server did not accept as handled.
                    if ("sos".equals(message.getMsgType()) || "follow-me".equals(message.getMsgType())) {
                        /* 上报推送已读 */
                        api.reportMessageRead(message.getMessageId(), message.getMsgType(), finalDeviceId, new ResultCallback<BaseResponse>() {
                            @Override
                            public void onFail(int code, String msg) {
                                Log.d(logTag, "onHandled-->推送已读通知 onFail: ");
                            }

                            @Override
                            public void onSuccess(BaseResponse response) {
                                Log.d(logTag, "onHandled-->推送已读通知 onSuccess: ");
                            }
                        });
                    }

                }
            });
        }
    }
}
