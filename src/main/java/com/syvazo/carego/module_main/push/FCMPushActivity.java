/*
 * Receives the tap on a push notification and copies every extra of its launching intent into a
 * map. It then starts SplashActivity with the title, body, channel name and that map as extras,
 * and closes itself.
 */
package com.syvazo.carego.module_main.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.syvazo.carego.module_main.model.splash.SplashActivity;

import java.util.HashMap;
import java.util.Set;

@Keep
public class FCMPushActivity extends Activity {

    private String TAG = "SyvazoPush";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        handleOpenClick();
    }

    private void handleOpenClick() {
        Intent intent = getIntent();

        Intent intent2 = new Intent(this, SplashActivity.class);

        Bundle b = intent.getExtras();
        // With no extras the splash screen still starts, but without any push data.
        if (b != null) {
            Log.d(TAG, "handleOpenClick: "+b.toString());
            HashMap<String,Object> stringObjectHashMap = new HashMap<>();
            Set<String> keys = intent.getExtras().keySet();
            for (String key : keys){
                Log.d(TAG, "onNewIntent: key:"+key+"/value;"+intent.getExtras().get(key));
                stringObjectHashMap.put(key,b.get(key));
            }
            // The push text arrives under "body" but is passed on as "description", the key the
            // other launch paths in this package also read.
            intent2.putExtra("title",b.getString("title"));
            intent2.putExtra("description",b.getString("body"));
            intent2.putExtra("PUSH_CHANNEL","FCM");
            intent2.putExtra("extra",stringObjectHashMap);
        }

        startActivity(intent2);

        finish();
    }
}
