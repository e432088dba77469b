package com.syvazo.dinsaferpush.interf;

import android.content.Context;

import com.syvazo.dinsaferpush.core.DLog;
import com.syvazo.dinsaferpush.utils.MenifestUtil;
import com.syvazo.dinsaferpush.utils.SyvazoPushCache;

/**
 * Defaults for a channel. It implements IThirdPartyPushInterface itself, because SyvazoPushCore
 * looks for that interface on the channel class and its superclasses. KEY_APP_ID and KEY_APP_KEY
 * name the manifest meta-data that holds the channel's app id and key. The token is kept per
 * channel in SyvazoPushCache, so it survives a restart.
 */
public abstract class AbsThirdPartyPushInterface implements IThirdPartyPushInterface {

    protected String KEY_APP_ID;
    protected String KEY_APP_KEY;

    public AbsThirdPartyPushInterface() {
    }

    @Override
    public void stopPush(Context context) {
    }

    @Override
    public void resumePush(Context context) {
    }

    /** The alias itself is bound on the server (SyvazoPushCore); the channel SDK keeps no alias. */
    @Override
    public void setAlias(Context context, String alias) {
        DLog.d("SyvazoPush", getChannel().name() + " setAlias: " + alias);
    }

    @Override
    public void unsetAlias(Context context, String alias) {
        DLog.d("SyvazoPush", getChannel().name() + " unsetAlias: " + alias);
    }

    @Override
    public String getToken() {
        return SyvazoPushCache.getToken(getChannel());
    }

    @Override
    public void setToken(String token) {
        SyvazoPushCache.setToken(getChannel(), token);
    }

    @Override
    public int getChannelCode() {
        return getChannel().getCode();
    }

    @Override
    public String getAppId(Context context) {
        return MenifestUtil.getApplicationMetaData(context, KEY_APP_ID);
    }

    @Override
    public String getAppKey(Context context) {
        return MenifestUtil.getApplicationMetaData(context, KEY_APP_KEY);
    }

    @Override
    public void onDo(Context context, String action, Object... args) {
    }
}
