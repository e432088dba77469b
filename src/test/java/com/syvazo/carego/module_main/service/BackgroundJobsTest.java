/*
 * Drives the app's screenless work end to end against the test backend and simulated tags: the
 * beacon service, push delivery and the alarm handlers. Each scenario signs in one account, opens
 * the main screen (which also creates the beacon service by hand), acts, then calls leave() so a
 * second account can sign in within the same process and receive what the first caused. The helper
 * until() is the only clock. While waiting, it feeds a GPS fix once per second of uptime, so every
 * wait also keeps location flowing. Accounts get fresh addresses per test, so earlier data on the
 * backend does not collide.
 */
package com.syvazo.carego.module_main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.clj.fastble.SimulatedTags;
import com.google.gson.Gson;
import com.syvazo.carego.BackendTest;
import com.syvazo.carego.module_base.dialog.SimpleTipDialog;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.LoginResponse;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_device.DeviceApi;
import com.syvazo.carego.module_device.DeviceViewModel;
import com.syvazo.carego.module_device.add.AddDeviceTest;
import com.syvazo.carego.module_device.bluetooth.BleUtils;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_main.MainActivity;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.setting.ProtectorItemModel;
import com.syvazo.carego.module_main.databinding.ActivityMainBinding;
import com.syvazo.carego.module_main.model.dashboard.DashBoardViewModel;
import com.syvazo.carego.module_main.model.dashboard.DeviceRepository;
import com.syvazo.carego.module_main.model.device.DeviceVolumeManager;
import com.syvazo.carego.module_main.model.protector.ProtectorViewModel;
import com.syvazo.carego.module_main.model.splash.SplashActivity;
import com.syvazo.carego.module_main.push.JumpBridgeActivity;
import com.syvazo.carego.module_main.ui.DeviceStatusDialog;
import com.syvazo.carego.module_main.ui.SosFragment;
import com.syvazo.carego.module_main.ui.setting.device.ProtectorInvitationDialog;
import com.syvazo.common.util.ActivityStack;
import com.syvazo.common.util.AppEnvironment;
import com.syvazo.http_lib.model.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The jobs without a screen: the beacon service over a simulated tag, the push channel (JPush
 * stand-in polling the backend) and the alarm queue's handlers. Two accounts use the app in turn:
 * the session switches from the tag's owner to the other account.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends BackendTest {
    /**
     * Twelve hex digits, the form the tag id takes wherever it is registered, bound or looked up
     * below.
     */
    static final String TAG_ID = "A1B2C3D4E5F7";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every main screen opened by open(), oldest first; leave() takes index 0 and closeScreens()
     * tears down whatever is still in the list.
     */
    final List<ActivityController<MainActivity>> screens = new ArrayList<>();
    /**
     * The beacon service of the current session, or null after leave(), so that closeScreens()
     * does not destroy it a second time.
     */
    ServiceController<DeviceBeaconService> service;
    String ann, annId, bob, bobId;
    /**
     * Uptime of the last fed GPS fix; kept across until() calls so the one-second spacing also
     * holds between separate waits.
     */
    long lastFix;

    /**
     * Enables Bluetooth, empties the simulated tags and the connect manager's device list, then
     * creates the two accounts with the same password that signIn() uses.
     */
    @Before
    public void setUp() {
        // Frames only as the looper's clock goes on: the alarm animations never end.
        ShadowChoreographer.setPaused(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        SimulatedTags.clear();
        BleConnectManager.getInstance().removeAllDevices();
        // The nanoTime suffix makes both addresses new on every run, so createAccount never meets
        // an existing account.
        ann = "ann" + System.nanoTime() + "@example.com";
        annId = backend.createAccount(ann, "secret12", "Ann");
        bob = "bob" + System.nanoTime() + "@example.com";
        bobId = backend.createAccount(bob, "secret12", "Bob");
        // The phone has a GPS fix to give.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location must be switched on as well as the GPS provider for the fixes that until()
        // simulates to reach listeners.
        shadowOf(locations()).setLocationEnabled(true);
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Runs after every test, including a failed one, so screens and the service do not carry over
     * into the next test.
     */
    @After
    public void closeScreens() {
        for (ActivityController<MainActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    LocationManager locations() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Runs the app (the looper's clock goes on) with the GPS reporting each second, until done. */
    void until(BooleanSupplier done) {
        // A 30-second budget, the default for every wait except the left-behind tag, which needs
        // longer.
        until(30_000, done);
    }

    /**
     * The condition is checked on each turn; only when at least 1000 ms of uptime have passed
     * since lastFix does it first push a new fix. The fix has 5 m accuracy, current wall and
     * elapsed times, and a satellites extra of 8.
     */
    void until(long millis, BooleanSupplier done) {
        AddDeviceTest.run(millis, () -> {
            // Less than a second since the last fix: only test the condition, so the location
            // listeners are not flooded on every turn.
            if (SystemClock.uptimeMillis() - lastFix < 1000) {
                return done.getAsBoolean();
            }
            lastFix = SystemClock.uptimeMillis();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.2);
            fix.setLongitude(121.5);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Bundle extras = new Bundle();
            extras.putInt("satellites", 8);
            fix.setExtras(extras);
            shadowOf(locations()).simulateLocation(fix);
            return done.getAsBoolean();
        });
    }

    /** Logs in, which binds the push alias to the account. */
    void signIn(String account, String id) {
        // The first argument is passed as the code gives it; the login runs asynchronously, so
        // success is only seen through UserManager.
        new UserViewModel(app).login(2, account, "secret12");
        // Done only when the stored user id is this account's, not merely when some login is
        // present.
        until(() -> id.equals(UserManager.getInstance().getUserId()));
    }

    /** The main screen, and the beacon service it starts (Robolectric only records the start). */
    MainActivity open() {
        // The dashboard loads the tags at most once a second (wall clock); tests follow faster.
        DashBoardViewModel.setLastUpdateTime(0);
        // setup() takes the activity through create, start, resume and a visible state.
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        // Created directly because the start MainActivity asks for is only recorded, never run.
        service = Robolectric.buildService(DeviceBeaconService.class).create();
        // The screen just added, which is the last in the list.
        return screens.get(screens.size() - 1).get();
    }

    /**
     * Signs in first so the screen opens with that account's session already in place.
     */
    MainActivity logIn(String account, String id) {
        signIn(account, id);
        return open();
    }

    /** Logs out (the service ends its jobs and stops) and leaves the screen, for another account. */
    void leave() {
        // The logout is asynchronous; the wait ends when UserManager no longer reports a login.
        new UserViewModel(app).logout();
        until(() -> !UserManager.getInstance().isLoggedIn());
        // Logging out has to make the service call stopSelf; the test fails here if it only
        // lingers.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Destroyed and set to null here so closeScreens() does not touch it again.
        service.destroy();
        service = null;
        // Removes the oldest screen; in the tests that call this, only one screen is open at that
        // point.
        screens.remove(0).pause().stop().destroy();
    }

    /** Ann's tag, bound to her (as adding it leaves it: the bind key is its uuid). */
    SimulatedTags.Tag annsTag() {
        // The simulated tag is bound to the owner's id bytes, so it authorises only against that
        // account's app.
        SimulatedTags.Tag tag = SimulatedTags.add(TAG_ID, "0").bind(BleUtils.parseHex(annId));
        boolean[] bound = {false};
        // Registers the tag with the backend under the signed-in account; onFail is empty, so a
        // refused registration leaves the flag false and the wait below never succeeds.
        new DeviceApi().registerDevice(TAG_ID, "Keys", "", "00112233445566778899AABBCCDDEEFF", "1.0.0", "0",
                new ResultCallback<BaseResponse>(BaseResponse.class) {
                    public void onSuccess(BaseResponse data) {
                        bound[0] = true;
                    }

                    public void onFail(int code, String message) {
                    }
                });
        until(() -> bound[0]);
        return tag;
    }

    /** What the backend keeps to push to the user. */
    static String pushesFor(String userId) {
        // Reads, as text, what the backend holds for the alias that login binds to the user id;
        // tests look for substrings in it.
        Request request = new Request.Builder().url(backend.url() + "push/poll?alias=" + userId).build();
        try {
            // Called again and again inside until(), so each turn makes a fresh HTTP request.
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (java.io.IOException e) {
            // A network error fails the test at once instead of looking like an empty poll.
            throw new AssertionError(e);
        }
    }

    @Test
    public void bootStartsTheBeaconService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // peek leaves the recorded start in place, so the next line can still take it.
        AddDeviceTest.run(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(DeviceBeaconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void sessionEndingBehindTheScreensLogsOutWithANotificationToTheStart() {
        // Stores a session for the owner whose token is the literal expired, then marks it as
        // logged in, without going through login.
        UserManager.getInstance().saveLoginResponse(new Gson().fromJson("{\"user_id\":\"" + annId + "\",\"token\":\"expired\"}", LoginResponse.class));
        UserManager.getInstance().setLoggedIn(true);
        // No screen is shown (screens earlier tests left started are stopped here).
        while (!AppEnvironment.isBackground()) {
            // Reports stops until the app counts itself in the background, however many screens
            // earlier tests left started.
            ActivityStack.getInstance().onActivityStopped(null);
        }
        // Only the service runs, so ending the session has to happen there and be shown as a
        // notification.
        service = Robolectric.buildService(DeviceBeaconService.class).create();
        until(() -> !UserManager.getInstance().isLoggedIn());
        // Some notification must open SplashActivity when tapped, which checks its content
        // intent's target class.
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream().anyMatch(n ->
                SplashActivity.class.getName().equals(shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName())));
    }

    @Test
    public void sosOnTheTagAlarmsItsOwnerAndReachesTheProtectorAsTheStatusDialog() {
        signIn(ann, annId);
        SimulatedTags.Tag tag = annsTag();
        // The second account is registered as a protector of the tag on the backend before the
        // owner's screen opens.
        backend.addProtector(TAG_ID, bobId);
        MainActivity annsScreen = open();
        // The SOS press below only counts once the tag has authorised with the app.
        until(() -> tag.isAuthorised());

        tag.pressSos();
        // Both effects together: the owner's SOS page is on top, and the backend holds a push with
        // cmd 0 for the protector.
        until(() -> annsScreen.getTopFragment() instanceof SosFragment && pushesFor(bobId).contains("\"cmd\":0"));

        leave();
        MainActivity bobsScreen = logIn(bob, bobId);
        // On the protector's login, the pending push surfaces as the DeviceStatusDialog fragment.
        until(() -> bobsScreen.getSupportFragmentManager().findFragmentByTag("DeviceStatusDialog") != null);
        DeviceStatusDialog dialog = (DeviceStatusDialog) bobsScreen.getSupportFragmentManager().findFragmentByTag("DeviceStatusDialog");
        // The dialog fragment builds its view after being added; the text checks need it first.
        until(() -> dialog.getView() != null);
        assertEquals("SOS", ((TextView) dialog.getView().findViewById(R.id.main_device_status_type)).getText().toString());
        // The name field shows the owner's display name as it was given to createAccount.
        assertEquals("Ann", ((TextView) dialog.getView().findViewById(R.id.main_device_status_name)).getText().toString());
        // The shared tag, as Bob's dashboard loads it, is in SOS.
        until(() -> DeviceManager.getInstance().getDeviceById(TAG_ID) != null && DeviceManager.getInstance().getDeviceById(TAG_ID).isSos());

        // Closing it marks the alert read: the owner is told.
        dialog.getView().findViewById(R.id.main_device_status_close).performClick();
        // The read mark reaches the owner as a queued push containing message_read.
        until(() -> pushesFor(annId).contains("message_read"));
    }

    @Test
    public void linkedTagLeftBehindTellsItsOwnerAndTheBackend() {
        signIn(ann, annId);
        SimulatedTags.Tag tag = annsTag();
        boolean[] remind = {false};
        // Switches on the away reminder for the tag on the backend before the screen opens, so the
        // screen's load picks it up.
        new DeviceRepository().setAwayRemindSound(TAG_ID, true, new ResultCallback<BaseResponse>(BaseResponse.class) {
            public void onSuccess(BaseResponse data) {
                remind[0] = true;
            }

            public void onFail(int code, String message) {
            }
        });
        until(() -> remind[0]);
        MainActivity screen = open();
        // Waits until the tag is linked and the volume manager has taken in the reminder setting,
        // since a left-behind tag only counts once both hold.
        until(() -> tag.isAuthorised() && DeviceVolumeManager.getInstance().isDeviceAwayRemindSound(TAG_ID));

        // The link is tried again for 30 s (wall clock) before the tag counts as left behind.
        tag.setInRange(false);
        // Twice the 30 s retry window, so the backend's outOfDistance flag has time to turn true.
        until(60_000, () -> backend.device(TAG_ID).get("outOfDistance").getAsBoolean());
        // The toast bar sits in the main layout's binding, found from the first child of the
        // content view.
        ActivityMainBinding main = DataBindingUtil.findBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Ann's Keys is out of range.", main.toastBar.getText().toString());
    }

    @Test
    public void invitationReachesTheInviteeWhoseAcceptMakesThemAProtector() {
        // The tag is created on the backend only, with no simulated tag behind it, since this flow
        // needs no radio.
        backend.addDevice(annId, TAG_ID, "Keys", "0");
        logIn(ann, annId);
        ProtectorItemModel invitee = new ProtectorItemModel(ProtectorItemModel.TYPE_SELECTED);
        invitee.setUserId(bobId);
        ProtectorViewModel protectors = new ProtectorViewModel(app);
        // The third argument carries e-mail contacts and the fourth carries user invitees; here
        // one user is invited by id.
        protectors.inviteProtectors(TAG_ID, "Keys", null, Collections.singletonList(invitee));
        until(() -> protectors.getInviteResultLiveData().getValue() != null);

        leave();
        logIn(bob, bobId);
        until(() -> ShadowDialog.getLatestDialog() instanceof ProtectorInvitationDialog);
        ProtectorInvitationDialog dialog = (ProtectorInvitationDialog) ShadowDialog.getLatestDialog();
        // Before accepting, the invitee does not have the tag.
        assertEquals(null, DeviceManager.getInstance().getDeviceById(TAG_ID));
        dialog.findViewById(R.id.btn_accept).performClick();
        until(() -> !dialog.isShowing());
        until(() -> DeviceManager.getInstance().getDeviceById(TAG_ID) != null);
        // After accepting, the tag is present but counted as not the invitee's own, which is what
        // a protector gets.
        assertFalse(DeviceManager.getInstance().getDeviceById(TAG_ID).isMyDevice());
    }

    @Test
    public void unbindRequestReachesTheHolderWhoseAcceptReleasesTheTag() {
        backend.addDevice(annId, TAG_ID, "Keys", "0");
        // Bob, adding the tag, finds it bound to Ann and asks her to release it.
        signIn(bob, bobId);
        DeviceViewModel devices = new DeviceViewModel(app);
        // Asks the backend whether the tag is already bound, passing true as the second argument;
        // the result shows the tag as held by the other account.
        devices.checkDeviceBound(TAG_ID, true);
        until(() -> devices.getBindResult().getValue() != null);

        // The first account never opened a screen, so signing in as the holder replaces its
        // session without leave().
        logIn(ann, annId);
        // The release request arrives in the same ProtectorInvitationDialog class; the tag also
        // has to be loaded, so that its removal below means something.
        until(() -> ShadowDialog.getLatestDialog() instanceof ProtectorInvitationDialog
                && DeviceManager.getInstance().getDeviceById(TAG_ID) != null);
        ProtectorInvitationDialog dialog = (ProtectorInvitationDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_accept).performClick();
        until(() -> !dialog.isShowing());
        // Accepting lets go of the tag, so the holder's list no longer has it.
        assertEquals(null, DeviceManager.getInstance().getDeviceById(TAG_ID));
    }

    @Test
    public void invitationLinkInTheMailOpensTheInvitationWhoseAcceptMakesAProtector() {
        backend.addDevice(annId, TAG_ID, "Keys", "0");
        logIn(ann, annId);
        String cy = "cy" + System.nanoTime() + "@example.com";
        ProtectorItemModel contact = new ProtectorItemModel(ProtectorItemModel.TYPE_SELECTED);
        contact.setEmail(cy);
        ProtectorViewModel protectors = new ProtectorViewModel(app);
        // The invitation goes only by e-mail, to an address that has no account yet.
        protectors.inviteProtectors(TAG_ID, "Keys", Collections.singletonList(contact), null);
        until(() -> protectors.getInviteResultLiveData().getValue() != null);
        leave();

        // Cy signs up, logs in and taps the link of the mail.
        String cyId = backend.createAccount(cy, "secret12", "Cy");
        logIn(cy, cyId);
        // A link without the inviter's name opens the app as well.
        Robolectric.buildActivity(JumpBridgeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("carego://invite?deviceId=" + TAG_ID))).setup();
        // The code is the one the backend issued to the invited address.
        Uri link = Uri.parse("carego://invite?username=Ann&avatar=&deviceId=" + TAG_ID + "&code=" + backend.lastCode(cy));
        Activity bridge = Robolectric.buildActivity(JumpBridgeActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // The bridge forwards to the main screen; its intent is handed to the first screen in the
        // list, which is the invitee's because leave() removed the inviter's.
        screens.get(0).newIntent(shadowOf(bridge).getNextStartedActivity());
        until(() -> ShadowDialog.getLatestDialog() instanceof ProtectorInvitationDialog);
        ProtectorInvitationDialog dialog = (ProtectorInvitationDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the username taken from the link.
        assertEquals("Ann", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        dialog.findViewById(R.id.btn_accept).performClick();
        until(() -> DeviceManager.getInstance().getDeviceById(TAG_ID) != null);
    }

    @Test
    public void protectorTheOwnerRemovesIsToldAndLosesTheTag() {
        backend.addDevice(annId, TAG_ID, "Keys", "0");
        backend.addProtector(TAG_ID, bobId);
        logIn(ann, annId);
        ProtectorViewModel protectors = new ProtectorViewModel(app);
        // The owner removes the second account as a protector of the tag.
        protectors.unbindDevice(TAG_ID, bobId);
        until(() -> protectors.getUnbindLiveData().getValue() != null);
        leave();

        logIn(bob, bobId);
        // The removed protector learns it at next login through a SimpleTipDialog.
        until(() -> ShadowDialog.getLatestDialog() instanceof SimpleTipDialog);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(com.syvazo.carego.module_base.R.id.tv_content);
        // The tip names the owner.
        assertTrue(tip.getText().toString().contains("Ann"));
        // And the tag is gone from the removed protector's list.
        assertEquals(null, DeviceManager.getInstance().getDeviceById(TAG_ID));
    }
}
