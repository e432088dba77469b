/*
 * Turns a VIEW link, such as an SMS or email invitation, into push-style launch extras and
 * finishes. It forwards to MainActivity if one is on the activity stack, and to SplashActivity
 * otherwise. The translated invite text gets its #username placeholder filled from the link. The
 * link's query parameters go into an "extra" map tagged as an invitation.
 */
package com.syvazo.carego.module_main.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_main.MainActivity;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.model.splash.SplashActivity;
import com.syvazo.common.util.ActivityStack;

import java.util.HashMap;

public class JumpBridgeActivity extends Activity {

    private String logTag = this.getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent jumpIntent;
        // The choice is made once, at launch: a live MainActivity receives the extras directly,
        // otherwise the splash screen gets them.
        if (ActivityStack.getInstance().getActivity(MainActivity.class) != null) {
            jumpIntent = new Intent(this, MainActivity.class);
        } else {
            jumpIntent = new Intent(this, SplashActivity.class);
        }
        fillInviteExtras(getIntent(),jumpIntent);
        startActivity(jumpIntent);
        finish();
    }


    private void fillInviteExtras(Intent data,Intent sendIntent){
        HashMap<String,String> hashMap = new HashMap<>();
        // The map is attached only when a VIEW intent carries a URI, so any other intent starts
        // the target with no extras.
        if (data == null) return ;
        if (Intent.ACTION_VIEW.equals(data.getAction())) {
            Uri uri = data.getData();
            if (uri != null) {
                Log.d(logTag, "getExtra: "+uri.toString());
                String tip = Translator.translate(getApplication().getResources().getString(R.string.main_push_invite_protector));
                // For example, a link with username=Ann turns "Invite from #username" into "Invite
                // from Ann", and a missing username leaves the placeholder blank.
                String desc = tip.replace("#username",uri.getQueryParameter("username") != null ? uri.getQueryParameter("username") : "");
                sendIntent.putExtra("title",desc);
                sendIntent.putExtra("description",desc);
                hashMap.put("type","invitation");
                hashMap.put("title",desc);
                hashMap.put("description",desc);
                hashMap.put("code",uri.getQueryParameter("code"));
                hashMap.put("device_id",uri.getQueryParameter("deviceId"));
                hashMap.put("username",uri.getQueryParameter("username"));
                hashMap.put("avatar",uri.getQueryParameter("avatar"));
                hashMap.put("CLICK_SMS_OR_EMAIL_INVITATION","CLICK_SMS_OR_EMAIL_INVITATION");
                sendIntent.putExtra("extra",hashMap);
            }
        }
    }

}
