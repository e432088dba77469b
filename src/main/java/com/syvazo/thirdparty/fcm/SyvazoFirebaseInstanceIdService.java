/*
 * Receives FCM token refreshes, fetches the current token and reports it to the push framework as
 * a register command result for the FCM channel.
 */
package com.syvazo.thirdparty.fcm;

import androidx.annotation.Keep;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.core.DLog;
import com.syvazo.dinsaferpush.core.SyvazoPushMessageHandler;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

@Keep
public class SyvazoFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private String TAG = getClass().getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        DLog.d(TAG, TAG + " --> onTokenRefresh: " + refreshedToken);
        // Status is always 200 with an empty message, whatever token was returned.
        SyvazoPushMessageHandler.handleCommandResult(getApplicationContext(), PushChannel.FCM, "register", refreshedToken,
                200, "");
    }
}
