/*
 * JPush channel adapter. init runs whenever isSupport allows it, which is always: it sets JPush
 * debug mode from the flag, initialises the SDK and then reports success only if the inherited
 * getAppKey yields a non-empty value. Alias calls pass straight through to the base class.
 */
package com.syvazo.thirdparty.jpush;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.jpush.android.api.JPushInterface;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.interf.AbsThirdPartyPushInterface;

@Keep
public class JpushManager extends AbsThirdPartyPushInterface {

    public JpushManager() {
        super();
        this.KEY_APP_ID = "";
        this.KEY_APP_KEY = "JPUSH_APPKEY";
    }

    @Override
    public PushChannel getChannel() {
        return PushChannel.JPUSH;
    }

    @Override
    public boolean init(Context ctx, boolean isDebug) {
        if (isSupport(ctx)) {
            JPushInterface.setDebugMode(isDebug);
            JPushInterface.init(ctx);
            return register(ctx);
        }else {
            return false;
        }
    }

    @Override
    public boolean isSupport(Context ctx) {
        return true;
    }

    @Override
    public boolean register(Context ctx) {
        // Success here means only that getAppKey returned a non-null, non-empty value. No
        // registration call is made, and the registration id arrives later in the receiver's
        // onRegister.
        return !TextUtils.isEmpty(getAppKey(ctx));
    }

    @Override
    public void setAlias(Context ctx, String alias) {
        super.setAlias(ctx, alias);
    }

    @Override
    public void unsetAlias(Context ctx, String alias) {
        super.unsetAlias(ctx, alias);
    }
}
