/*
 * FCM channel adapter for the push framework. It reports PushChannel.FCM and treats the device as
 * supported only when both Firebase service classes of this package are found by the manifest
 * check. init then calls register, which does nothing and reports success. App id and app key
 * lookups return null, and onDo ignores every command. The token arrives later through
 * SyvazoFirebaseInstanceIdService rather than through this class.
 */
package com.syvazo.thirdparty.fcm;

import android.content.Context;

import androidx.annotation.Keep;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.core.DLog;
import com.syvazo.dinsaferpush.interf.AbsThirdPartyPushInterface;
import com.syvazo.dinsaferpush.utils.MenifestUtil;

@Keep
public class FCMPushManager extends AbsThirdPartyPushInterface {

    private static final String syvazoFirebaseInstanceIdService = "com.syvazo.thirdparty.fcm.SyvazoFirebaseInstanceIdService";

    private static final String syvazoFirebaseMessagingService = "com.syvazo.thirdparty.fcm.SyvazoFirebaseMessagingService";

    public FCMPushManager() {
        // Key names are stored in inherited fields; the getters below return null without reading
        // them.
        this.KEY_APP_ID = "FCM_APP_ID";
        this.KEY_APP_KEY = "FCM_APP_KEY";
    }

    @Override
    public boolean register(Context ctx) {
        return true;
    }

    @Override
    public String getAppId(Context ctx) {
        return null;
    }

    @Override
    public String getAppKey(Context ctx) {
        return null;
    }

    @Override
    public PushChannel getChannel() {
        return PushChannel.FCM;
    }

    @Override
    public boolean init(Context ctx, boolean isDebug) {
        // An unsupported device is logged and skipped, and init returns false.
        if (isSupport(ctx)) {
            register(ctx);
            return true;
        } else {
            DLog.e("SyvazoPush", "device is not supported push channel :  " + getChannel().name() + "，skip initial.");
            return false;
        }
    }

    @Override
    public boolean isSupport(Context ctx) {
        // Both service checks must pass. The names are string literals, not derived from the
        // classes, so they must be kept in step if either service class is renamed or moved.
        return MenifestUtil.checkHasService(ctx, syvazoFirebaseInstanceIdService)
                && MenifestUtil.checkHasService(ctx, syvazoFirebaseMessagingService);
    }

    @Override
    public void onDo(Context ctx, String command, Object... args) {

    }


}
