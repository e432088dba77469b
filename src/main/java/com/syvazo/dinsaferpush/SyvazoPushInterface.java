/*
 * Placeholder interface for the DINSAFERPUSH channel. It reports that channel and sets its own app
 * id and app key config names, but isSupport, init and register all return false and bindAlias
 * does nothing, so initThirdParty never selects it.
 */
package com.syvazo.dinsaferpush;

import android.content.Context;

import com.syvazo.dinsaferpush.core.AliasCallback;
import com.syvazo.dinsaferpush.interf.AbsThirdPartyPushInterface;
import com.syvazo.dinsaferpush.interf.ISyvazoPushInterface;

public final class SyvazoPushInterface extends AbsThirdPartyPushInterface implements ISyvazoPushInterface {

    /**
     * 构造函数定义配置文件配置的key.
     */
    public SyvazoPushInterface(){
        super();
        KEY_APP_ID = "SyvazoPush_APPID";
        KEY_APP_KEY = "SyvazoPush_APPKEY";
    }

    @Override
    public void bindAlias(String alias, AliasCallback callback){
        //不做任何处理
    }

    @Override
    public PushChannel getChannel() {
        return PushChannel.DINSAFERPUSH;
    }

    @Override
    public boolean isSupport(Context context) {
        return false;
    }

    @Override
    public boolean init(Context context, boolean isDebug) {
        return false;
    }

    @Override
    public boolean register(Context context) {
        return false;
    }
}
