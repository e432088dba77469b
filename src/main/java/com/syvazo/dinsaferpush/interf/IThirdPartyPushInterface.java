package com.syvazo.dinsaferpush.interf;

import android.content.Context;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.annotation.DontProguard;

/**
 * 第三方推送实现的接口
 */
public interface IThirdPartyPushInterface {

    /**
     * 初始化
     *
     * @param context 上下文环境
     * @return 成功
     */
    @DontProguard
    public boolean init(Context context, boolean isDebug);

    /**
     * 是否支持
     *
     * @return 是否支持
     */
    @DontProguard
    public boolean isSupport(Context context);

    /**
     * 启动向第三方注册
     *
     * @param context 上下文
     */
    @DontProguard
    public boolean register(Context context);

    /**
     * 关闭推送
     *
     * @param context 上下文
     */
    @DontProguard
    public void stopPush(Context context);

    /**
     * 恢复推送
     *
     * @param context 上下文
     */
    @DontProguard
    public void resumePush(Context context);

    /**
     * 绑定别名
     *
     * @param context 上下文
     * @param alias   别名
     */
    @DontProguard
    public void setAlias(Context context, String alias);

    /**
     * 解绑别名
     *
     * @param context 上下文
     * @param alias   别名
     */
    @DontProguard
    public void unsetAlias(Context context, String alias);

    /**
     * 获取某个通道推送的token
     *
     * @return token
     */
    @DontProguard
    public String getToken();

    /**
     * 保存某个推送的 token
     *
     * @param token token
     */
    @DontProguard
    public void setToken(String token);

    /**
     * 获取手机通道 code
     */
    @DontProguard
    public int getChannelCode();

    /**
     * 获取 channel
     */
    @DontProguard
    public PushChannel getChannel();

    /**
     * 获取 appId
     *
     * @return appId
     */
    @DontProguard
    public String getAppId(Context context);

    /**
     * 获取 appKey
     *
     * @return appKey
     */
    @DontProguard
    public String getAppKey(Context context);

    /**
     * 各第三方自己特殊的方法
     */
    @DontProguard
    public void onDo(Context context, String action, Object... args);
}
