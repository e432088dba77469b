/*
 * Sends the user's sound settings to the SET_USER_VOLUME endpoint as a JSON body and leaves the
 * reply to the caller's callback.
 */
package com.syvazo.carego.module_main.model.setting;

import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;

public class AppSettingRepository {

    public void postSettings(int volume, boolean followMeOnSound, boolean followMeOffSound, ResultCallback callback) {
        // Besides the three settings, the body always carries the current time in milliseconds
        // under __time.
        HttpClient.request(ApiUrls.SET_USER_VOLUME)
                .upJson(new CommonParamBuilder()
                        .put("__time", System.currentTimeMillis())
                        .put("sos_volume",volume)
                        .put("follow_me_on_sound",followMeOnSound)
                        .put("follow_me_off_sound",followMeOffSound)


                )
                .execute(callback)
        ;
    }
}
