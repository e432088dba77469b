/*
 * Tests the push layer by registering an app receiver for BaseSyvazoPushReceiver.ACTION that
 * records tokens and messages in one list. The main looper is then idled so the broadcasts arrive
 * before the list is read.
 */
package com.syvazo.dinsaferpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.syvazo.dinsaferpush.core.AliasCallback;
import com.syvazo.dinsaferpush.core.SyvazoPushManager;
import com.syvazo.dinsaferpush.entity.SyvazoPushCommand;
import com.syvazo.dinsaferpush.entity.SyvazoPushMessage;
import com.syvazo.dinsaferpush.receiver.BaseSyvazoPushReceiver;
import com.syvazo.thirdparty.jpush.MyJpushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.CustomMessage;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

    private final List<Object> received = new ArrayList<>();

    private void listen(Application app) {
        // Registered as not exported, so only this app's own broadcasts reach it. Only
        // onMessageReceive and onToken record anything, so received holds tokens as Strings and
        // messages as SyvazoPushMessage.
        app.registerReceiver(new BaseSyvazoPushReceiver() {
            public void onCommandReceive(Context c, SyvazoPushCommand command) { }
            public void onMessageReceive(Context c, SyvazoPushMessage message) { received.add(message); }
            public void onNotificationReceive(Context c, SyvazoPushMessage message) { }
            public void onNotificationClick(Context c, SyvazoPushMessage message) { }
            public void onToken(Context c, SyvazoPushCommand command, String token) { received.add(token); }
        }, new IntentFilter(BaseSyvazoPushReceiver.ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    /** The manifest's channel is chosen; its registration id reaches the app and the alias request. */
    @Test
    public void initChoosesManifestChannelAndBindsAliasWithItsToken() {
        Application app = RuntimeEnvironment.getApplication();
        listen(app);
        SyvazoPushManager.init(app);
        // Idling delivers the queued token broadcast, so the first recorded entry must be a
        // non-empty token.
        shadowOf(Looper.getMainLooper()).idle();
        String token = (String) received.get(0);
        assertFalse(token.isEmpty());

        // A one-element array lets the lambda below keep the bundle it is handed.
        Bundle[] sent = new Bundle[1];
        // onFail throws, so any failure reported for the alias fails the test.
        SyvazoPushManager.setAlias("user-1", new AliasCallback() {
            public void onSuccess() { }
            public void onFail(String msg) { throw new AssertionError(msg); }
        }, (bundle, callback) -> sent[0] = bundle);
        assertEquals(token, sent[0].getString("token"));
        assertEquals("user-1", sent[0].getString("alias"));
        assertEquals(4, sent[0].getInt("pushChannelType"));
        assertEquals(PushChannel.JPUSH, sent[0].getSerializable("pushChannel"));
    }

    /** A JPush custom message reaches the app's receiver with its extras parsed from JSON. */
    @Test
    public void customMessageReachesAppReceiverWithParsedExtras() {
        Application app = RuntimeEnvironment.getApplication();
        listen(app);
        CustomMessage m = new CustomMessage();
        m.title = "SOS";
        m.message = "dev-1";
        // extra is JSON text. After parsing, the number 5 comes back as the double 5.0, which is
        // why the check below compares against 5.0.
        m.extra = "{\"type\":\"alert\",\"minor\":5}";
        // Calls the JPush receiver's onMessage directly, the same entry point a delivered custom
        // message uses.
        new MyJpushMessageReceiver().onMessage(app, m);
        shadowOf(Looper.getMainLooper()).idle();

        SyvazoPushMessage message = (SyvazoPushMessage) received.get(0);
        // The custom message's title becomes the message title and its message text becomes the
        // description.
        assertEquals(PushChannel.JPUSH, message.getPushChannel());
        assertEquals("SOS", message.getTitle());
        assertEquals("dev-1", message.getDescription());
        assertEquals("alert", message.getExtra().get("type"));
        assertEquals(5.0, message.getExtra().get("minor"));
    }
}
