/*
 * Holds the outcome of a push command for the caller: the command type, a result code with its
 * error message, the channel it came from, and a map of extra values. The extra map is created
 * once with the object and is only refilled, never replaced, so a reference taken from getExtra
 * stays current after later setExtra calls.
 */
package com.syvazo.dinsaferpush.entity;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.annotation.DontProguard;
import com.syvazo.dinsaferpush.core.DLog;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 返回给前台的命令保存类
 */
@DontProguard
public class SyvazoPushCommand implements Serializable {
    /**
     * 命令类型
     */
    private String commandType;
    /**
     * 错误 code
     */
    private int resultCode;

    /**
     * 错误原因
     */
    private String errorMsg;

    /**
     * 来自哪个推送通道
     */
    private PushChannel pushChannel;

    /**
     * 扩展参数
     */
    private HashMap<String, Object> extra = new HashMap<>();

    public String getCommandType() {
        return commandType;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public PushChannel getPushChannel() {
        return pushChannel;
    }

    public void setPushChannel(PushChannel pushChannel) {
        this.pushChannel = pushChannel;
    }

    public HashMap<String, Object> getExtra() {
        return extra;
    }

    /**
     * Copies the entries into the existing map instead of keeping the caller's reference. Passing
     * the same map does nothing, because clearing it first would also empty the source. If the
     * argument is null, the map stays as it was and only an error is logged.
     */
    public void setExtra(HashMap<String, Object> extra) {
        if (this.extra != null && extra != null) {
            if (this.extra != extra) {
                this.extra.clear();
                this.extra.putAll(extra);
            }
        } else
            DLog.e("SyvazoPush", "" + getClass().getSimpleName() + " --> setExtra(Map): this.extra==null");
    }

    @Override
    public String toString() {
        return "SyvazoPushCommand {" +
                "commandType='" + commandType + '\'' +
                ", resultCode=" + resultCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", pushChannel=" + pushChannel +
                ", extra=" + extra +
                '}';
    }
}
