package com.syvazo.dinsaferpush;

import androidx.annotation.Keep;

import com.syvazo.dinsaferpush.annotation.DontProguard;

/**
 * 功能：推送渠道
 *
 */
public enum PushChannel {

    /**
     * 自有推送渠道
     */
    @DontProguard
    DINSAFERPUSH(1000, 0),

    /**
     * FCM 推送渠道
     */
    @DontProguard
    FCM(1001, 2),

    /**
     * 华为推送渠道
     */
    @DontProguard
    HMS(1002, 3),

    /**
     * 小米推送渠道
     */
    @DontProguard
    XIAOMI(1003, 4),

    /**
     * 极光推送渠道
     */
    @DontProguard
    JPUSH(1004, 1),

    ;

    private int code;
    /**
     * Weight sets the try order in SyvazoPushCore, highest first: XIAOMI 4, HMS 3, FCM 2, JPUSH
     * 1, DINSAFERPUSH 0. Weights must stay distinct, because equal weights collapse into one entry
     * there.
     */
    private int weight;

    PushChannel(int code, int weight){
        setCode(code);
        setWeight(weight);
    }

    @Keep
    public int getCode() {
        return code;
    }
    @Keep
    public int getWeight() {
        return weight;
    }

    private void setCode(int code) {
        this.code = code;
    }
    private void setWeight(int weight) {
        this.weight = weight;
    }
}
