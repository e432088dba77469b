/*
 * Public static entry point for the push library. Each public method passes its arguments
 * unchanged through a private helper to the matching SyvazoPushCore method, and the class keeps no
 * state of its own. The core reads its debug and third-party flags during init, so enableDebug and
 * setIsThirdPartyEnable take effect on channel selection only when called before init. The alias
 * methods act only after init has selected a third-party interface.
 */
package com.syvazo.dinsaferpush.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.syvazo.dinsaferpush.decode.IDecipher;

/**
 * 功能：开放接口
 */
@Keep
public final class SyvazoPushManager {

    @Keep
    public static void enableDebug(boolean open){
        doEnableDebug(open);
    }

    private static void doEnableDebug(boolean open){
        SyvazoPushCore.setDebug(open);
    }

    /**
     * Must receive the Application instance, since SyvazoPushCore casts it.
     */
    @Keep
    public static void init(Context context){
        doInit(context);
    }

    private static void doInit(Context context){
        SyvazoPushCore.init(context);
    }
    /**
     * 设置别名
     * @param eventId 别名
     * @param aliasCallback 回调函数
     */
    @Keep
    public static void setAlias(String eventId, AliasCallback aliasCallback){
        doSetAlias(eventId, aliasCallback);
    }

    @Keep
    public static void setAlias(String eventId, AliasCallback aliasCallback, ActionExecutor actionExecutor) {
        doSetAlias(eventId, aliasCallback, actionExecutor);
    }
    /**
     * 设置别名
     * @param eventId 别名
     * @param aliasCallback 回调函数
     */
    private static void doSetAlias(String eventId, AliasCallback aliasCallback){
        SyvazoPushCore.setAlias(eventId, aliasCallback);
    }

    private static void doSetAlias(String eventId, AliasCallback aliasCallback, ActionExecutor actionExecutor) {
        SyvazoPushCore.setAlias(eventId, aliasCallback, actionExecutor);
    }
    /**
     * 绑定nova token
     * @param eventId 别名
     * @param novaToken nova账户token
     */
    @Keep
    public static void setAliasWithNovaToken(String eventId, String novaToken, AliasCallback aliasCallback){
        doSetAliasWithNovaToken(eventId, novaToken, aliasCallback);
    }

    private static void doSetAliasWithNovaToken(String eventId, String novaToken, AliasCallback aliasCallback){
        SyvazoPushCore.setAliasWithNovaToken(eventId, novaToken, aliasCallback);
    }

    @Keep
    @Deprecated
    public static void setDecipher(IDecipher decipher){
        doSetDecipher(decipher);
    }

    @Deprecated
    private static void doSetDecipher(IDecipher decipher){
        SyvazoPushCore.setDecipher(decipher);
    }

    @Keep
    public static void setIsApiService(boolean isApiService){
        doSetIsApiService(isApiService);
    }

    private static void doSetIsApiService(boolean isApiService){
        SyvazoPushCore.setIsApiService(isApiService);
    }

    @Keep
    public static void setIsThirdPartyEnable(boolean enable){
        doSetIsThirdPartyEnable(enable);
    }

    private static void doSetIsThirdPartyEnable(boolean enable){
        SyvazoPushCore.setIsThirdPartyEnable(enable);
    }

    @Keep
    public static void setServiceUrl(String serviceId, String value){
        doSetServiceUrl(serviceId, value);
    }

    private static void doSetServiceUrl(String serviceId, String value){
        SyvazoPushCore.setServiceUrl(serviceId, value);
    }

    /**
     * 解除别名
     * @param eventId 别名
     * @param aliasCallback 回调函数
     */
    @Keep
    public static void unSetAlias(String eventId, AliasCallback aliasCallback){
        doUnSetAlias(eventId, aliasCallback);
    }

    @Keep
    public static void unSetAlias(String eventId, AliasCallback aliasCallback, ActionExecutor actionExecutor) {
        doUnSetAlias(eventId, aliasCallback, actionExecutor);
    }

    private static void doUnSetAlias(String eventId, AliasCallback aliasCallback){
        SyvazoPushCore.unsetAlias(eventId, aliasCallback);
    }

    private static void doUnSetAlias(String eventId, AliasCallback aliasCallback, ActionExecutor actionExecutor) {
        SyvazoPushCore.unsetAlias(eventId, aliasCallback, actionExecutor);
    }
}
