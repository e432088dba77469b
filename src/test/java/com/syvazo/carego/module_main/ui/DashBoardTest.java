/*
 * Exercises the dashboard through a fully set-up MainActivity with the beacon service created by
 * hand, the test backend and simulated tags. setUp builds the same world every time: the phone's
 * location, an owner with two tags placed at one spot, and a shared tag from a second account. It
 * waits until all three are loaded and the shared tag has a marker. Each test then drives the map,
 * search, sheets, SOS, alarms and upgrade prompts through views and backend state. The helpers
 * run(), click() and prompt() wait for or find what the UI shows, since everything happens
 * asynchronously.
 */
package com.syvazo.carego.module_main.ui;

import static com.syvazo.carego.module_device.add.AddDeviceTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.SimulatedTags;
import com.syvazo.carego.BackendTest;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.widget.SlideTriggerView2;
import com.syvazo.carego.module_device.DeviceApi;
import com.syvazo.carego.module_device.bluetooth.BleUtils;
import com.syvazo.carego.module_base.dialog.LoadingDialog;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_device.ota.OTAFinishEvent;
import com.syvazo.carego.module_main.MainActivity;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.bean.DeviceModel;
import com.syvazo.carego.module_main.databinding.FragmentDashboardBinding;
import com.syvazo.carego.module_main.model.dashboard.SoundPlayer;
import com.syvazo.carego.module_main.utils.alarmmessage.AlarmMessageManager;
import com.syvazo.carego.module_main.ui.setting.device.upgrade.DeviceUpgradeDialog;
import com.syvazo.carego.module_main.ui.setting.device.upgrade.DeviceUpgradeFragment;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.carego.module_main.service.DeviceBeaconService;
import com.syvazo.carego.module_main.ui.setting.UserSettingFragment;
import com.syvazo.common.widget.rv.adapter.BaseRecyclerAdapter;
import com.syvazo.http_lib.model.BaseResponse;

import java.util.HashMap;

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

/**
 * The dashboard's jobs through MainActivity and the beacon service, with the backend stand-in and
 * simulated tags: Ann owns Keys and Bag, which lie together, and Bob shares his Dog tag with her.
 */
@RunWith(RobolectricTestRunner.class)
public class DashBoardTest extends BackendTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The leading digit A, B or C keeps the three ids apart even when their time bits match.
     */
    final String keysId = mac(0xA), bagId = mac(0xB), dogId = mac(0xC);
    SimulatedTags.Tag keys;
    ActivityController<MainActivity> screen;
    ServiceController<DeviceBeaconService> service;
    MainActivity activity;
    /**
     * The dashboard fragment inside the main screen; its mapManager and binding are read directly.
     */
    DashBoardFragment dash;
    FragmentDashboardBinding b;

    /** Each test's own tags: the backend lives as long as the sandbox. */
    static String mac(int kind) {
        // One hex digit of kind followed by the low 44 bits of nanoTime as 11 digits, making 12 in
        // all; kind 0xA with time bits 0x123 gives A00000000123.
        return String.format("%X%011X", kind, System.nanoTime() & 0xFFFFFFFFFFFL);
    }

    /**
     * The phone's state, the accounts and tags; then the main screen.
     * Frames wait for the clock: an alarm ring that restarts itself would keep idle() busy forever.
     */
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // A fresh process: the alarm queue is kept process-wide.
        AlarmMessageManager.getInstance().removeAll();
        BluetoothAdapter.getDefaultAdapter().enable();
        SimulatedTags.clear();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Marks the app as exempt from battery optimisation for the power manager.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The phone's fix at 52.50, 13.40; the tags' positions below are placed relative to it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.50);
        here.setLongitude(13.40);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(here);

        String n = "" + System.nanoTime();
        String ann = backend.createAccount("ann" + n + "@example.com", "secret12", "Ann");
        // The second account signs up with a phone-like name built from the last 8 digits of the
        // timestamp; sharedTagNavigatesCallsAndIsRemoved dials it and checks the +86 139 prefix.
        String bob = backend.createAccount("+86 139" + n.substring(n.length() - 8), "secret12", "Bob");
        backend.addDevice(bob, dogId, "Dog", "0");
        // The owner is made a protector of the Dog tag, so it shows as shared with her.
        backend.addProtector(dogId, ann);
        // Dog is placed at 52.53, 13.41, about 3.4 km from the phone's fix: 0.03 degrees of
        // latitude is about 3.34 km and 0.01 degrees of longitude is about 0.68 km at this
        // latitude.
        backend.addPosition(dogId, 52.53, 13.41, 2, "", 0, System.currentTimeMillis() / 1000);
        new UserViewModel(app).login(2, "ann" + n + "@example.com", "secret12");
        // The rest of the setup needs the owner's session, so it waits for the login to land.
        run(() -> ann.equals(UserManager.getInstance().getUserId()));
        for (String[] tag : new String[][]{{keysId, "Keys"}, {bagId, "Bag"}}) {
            boolean[] done = {false};
            // Each tag is registered at version 1.0.6, which the upgrade test sets as the least a
            // tag must run.
            new DeviceApi().registerDevice(tag[0], tag[1], "", "uuid-" + tag[0], "1.0.6", "0", new ResultCallback<BaseResponse>() {
                public void onSuccess(BaseResponse o) {
                    done[0] = true;
                }

                public void onFail(int code, String message) {
                }
            });
            run(() -> done[0]);
            // Keys and Bag get the same point, 52.51, 13.39, so they share one marker on the map.
            backend.addPosition(tag[0], 52.51, 13.39, 2, "", 0, System.currentTimeMillis() / 1000);
            // The simulated tag is bound to the owner's id bytes, so it links only with her app.
            SimulatedTags.add(tag[0], "0").bind(BleUtils.parseHex(ann));
        }
        keys = SimulatedTags.get(keysId);

        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        // The service is built from the intent MainActivity recorded when it asked to start it, so
        // it gets that same intent.
        service = Robolectric.buildService(DeviceBeaconService.class, shadowOf(app).getNextStartedService()).create();
        dash = activity.findFragment(DashBoardFragment.class);
        b = dash.binding;
        // Three devices in all, Keys, Bag and the shared Dog, and Dog's marker must exist before
        // any test begins.
        run(() -> DeviceManager.getInstance().getDeviceIds().size() == 3 && dash.mapManager.getMarker(dogId) != null);
    }

    /** The upgrade prompt showing this text, if any (app and firmware prompts come in either order). */
    Dialog prompt(int text) {
        // All the shown dialogs are searched, not only the latest, because the app and firmware
        // prompts can appear in either order.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DeviceUpgradeDialog && d.isShowing() && app.getString(text)
                    .equals(((TextView) d.findViewById(R.id.tv_content)).getText().toString())) {
                return d;
            }
        }
        // No match yet; callers poll with run() until one appears.
        return null;
    }

    /** The links, timers and listeners of the singletons go with the service and the screen. */
    @After
    public void tearDown() {
        // The service goes first, then the screen through pause, stop and destroy.
        service.destroy();
        screen.pause().stop().destroy();
    }

    /** Taps the tag's row once the list shows it. */
    static void click(RecyclerView list, String deviceId) {
        // Holder for the row found inside the lambda, which cannot assign a local variable.
        View[] row = {null};
        run(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // A child that is not yet bound gets a negative position and is skipped.
                int at = list.getChildAdapterPosition(list.getChildAt(i));
                Object item = at < 0 ? null : ((BaseRecyclerAdapter<?>) list.getAdapter()).getData().get(at);
                // The lists hold either DeviceModel or DeviceInfo2 items, and the id is read from
                // whichever type the item is; when several rows match, the last one found is
                // tapped.
                if (item != null && deviceId.equals(item instanceof DeviceModel ? ((DeviceModel) item).getDevice().getDeviceId()
                        : ((DeviceInfo2) item).getDeviceId())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
    }

    /** The map and the lists show the three tags and the two owners; search narrows them; "me" leads on. */
    @Test
    public void tagsAreShownAndSearchNarrowsThem() {
        // With both tags at one point, only one of them may own the marker, so the one that has it
        // is picked.
        String together = dash.mapManager.getMarker(keysId) != null ? keysId : bagId;
        assertTrue(dash.mapManager.getMarker(together) != null);
        // The owner and tag panels show only while search is open.
        assertFalse(b.ownerPanel.container.isShown() || b.devicePanel.container.isShown());
        b.searchView.open();
        run(() -> b.ownerPanel.container.isShown() && b.devicePanel.container.isShown());
        run(() -> b.devicePanel.recyclerView.getAdapter().getItemCount() == 3);
        // Two owners are listed: the signed-in account and the account that shares Dog.
        assertEquals(2, b.ownerPanel.recyclerView.getAdapter().getItemCount());
        b.searchView.setText("Ke");
        // Ke matches only Keys among the tag names.
        run(() -> b.devicePanel.recyclerView.getAdapter().getItemCount() == 1);
        // Neither owner's name matches Ke, so the owner list is empty.
        assertEquals(0, b.ownerPanel.recyclerView.getAdapter().getItemCount());
        b.meButton.performClick();
        run(() -> activity.getTopFragment() instanceof UserSettingFragment);
    }

    /**
     * Keys' sheet from the shared marker's panel: ring it; its SOS opens the SOS page, ignore leaves
     * it, the sheet's stop button ends it; a second SOS ends by sliding.
     */
    @Test
    public void ownTagRingsAndItsSosIsIgnoredStoppedOrSlidAway() {
        // Taps the info view of the shared marker, which lists the tags at that spot.
        dash.mapManager.getMarker(dash.mapManager.getMarker(keysId) != null ? keysId : bagId).getInfoView().getView().performClick();
        run(() -> b.multiDevicePanel.getVisibility() == View.VISIBLE);
        click(b.multiDeviceList, keysId);
        run(() -> b.detailPanel.myDeviceGroup.getVisibility() == View.VISIBLE);
        assertEquals("Keys", b.detailPanel.nameText.getText().toString());
        // Ringing the tag needs an authorised link first.
        run(() -> keys.isAuthorised());
        b.detailPanel.deviceFunctionView.performClick();
        // Exactly one ring reaches the tag.
        run(() -> keys.getRings() == 1);

        keys.pressSos();
        run(() -> activity.getTopFragment() instanceof SosFragment);
        // The SOS page also starts the alarm sound.
        assertTrue(SoundPlayer.getInstance().isPlaying());
        ((SosFragment) activity.getTopFragment()).binding.tvIgnore.performClick();
        run(() -> activity.getTopFragment() instanceof DashBoardFragment);
        // A refresh once the backend holds the alert keeps it.
        run(() -> !backend.device(keysId).get("eventId").getAsString().isEmpty());
        b.refreshButton.performClick();
        run(() -> DeviceManager.getInstance().getDeviceById(keysId).isSos());
        b.searchView.open();
        click(b.devicePanel.recyclerView, keysId);
        run(() -> b.detailPanel.sosView.getVisibility() == View.VISIBLE);
        // The sheet's SOS control stops the alarm on the tag itself.
        b.detailPanel.sosView.performClick();
        run(() -> !keys.isSos());

        keys.pressSos();
        run(() -> activity.getTopFragment() instanceof SosFragment);
        SlideTriggerView2 slide = ((SosFragment) activity.getTopFragment()).binding.slideView;
        // Waits until layout has run, with the slider wider than its thumb; frames only come as
        // the clock moves.
        run(() -> slide.getWidth() > slide.getImageView().getWidth());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down at x 0, then move and up at the full width, at y 5, drags the thumb from end to
            // end.
            slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : slide.getWidth(), 5, 0));
        }
        run(() -> !keys.isSos() && activity.getTopFragment() instanceof DashBoardFragment);
        // Ending the SOS by sliding also stops the sound.
        assertFalse(SoundPlayer.getInstance().isPlaying());
    }

    /** A click on the tag rings the phone until the alarm dialog's stop button. */
    @Test
    public void tagClickRingsThePhoneUntilStopped() {
        run(() -> keys.isAuthorised());
        // A press on the tag asks the phone to ring.
        keys.click();
        String text = app.getString(R.string.main_find_my_phone);
        // The latest dialog has to be showing and carry the find-my-phone text, so unrelated
        // dialogs do not count.
        run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(com.syvazo.carego.module_base.R.id.tv_content)).getText().toString()));
        Dialog alarm = ShadowDialog.getLatestDialog();
        alarm.findViewById(com.syvazo.carego.module_base.R.id.btn_ok).performClick();
        // Checked straight after the click, with no wait: stop closes the dialog at once.
        assertFalse(alarm.isShowing());
    }

    /**
     * A newer app is offered when the app comes back; skipping it brings the newer firmware's
     * prompt, whose button opens the upgrade page. After an upgrade the dashboard waits (loading)
     * until the tag is back.
     */
    @Test
    public void upgradePromptsLeadOnAndTheScreenWaitsForTheUpgradedTag() {
        // A far newer app version is offered, with false as the second argument, which the
        // optional prompt below matches.
        backend.setAppVersion("99.0.0", false);
        // The tags' 1.0.6 is the least a tag must run; 1.0.9 is offered.
        backend.addFirmware("0", "1.0.6", new byte[256], true);
        backend.addFirmware("0", "1.0.9", new byte[256], false);
        try {
            // A new screen is built so the checks made at startup run against the versions set
            // above; the field is reassigned so tearDown destroys the new one.
            screen.pause().stop().destroy();
            screen = Robolectric.buildActivity(MainActivity.class).setup();
            activity = screen.get();
            run(() -> prompt(R.string.main_app_upgrade_tip_not_force) != null);
            prompt(R.string.main_app_upgrade_tip_not_force).findViewById(R.id.tv_skip).performClick();
            run(() -> prompt(R.string.main_device_upgrade_tip_not_force) != null);
            prompt(R.string.main_device_upgrade_tip_not_force).findViewById(R.id.btn_accept).performClick();
            run(() -> activity.getTopFragment() instanceof DeviceUpgradeFragment);
        } finally {
            // Set back in finally so later tests against the same backend get no app prompt, even
            // if this one fails.
            backend.setAppVersion("0", false);
        }
        ((DeviceUpgradeFragment) activity.getTopFragment()).popFragment();
        // Leaving the upgrade page, the tag is taken out of range to mimic its reboot after an
        // upgrade.
        keys.setInRange(false);
        run(() -> !BleConnectManager.getInstance().isDeviceConnected(keysId));
        HashMap<String, Integer> waiting = new HashMap<>();
        // Marks Keys as a tag whose upgrade has finished and whose return is awaited, with the
        // value 1.
        waiting.put(keysId, 1);
        EventBusUtils.post(new OTAFinishEvent(waiting));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The event shows a loading dialog at once.
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        keys.setInRange(true);
        // The dialog closes once the tag is back in range.
        run(() -> !loading.isShowing());
    }

    /** Dog's sheet: distance, navigate (no map app: the address is copied), call Bob, leave the tag. */
    @Test
    public void sharedTagNavigatesCallsAndIsRemoved() {
        dash.mapManager.getMarker(dogId).getInfoView().getView().performClick();
        run(() -> b.detailPanel.otherDeviceGroup.getVisibility() == View.VISIBLE);
        // The 3.4 km from the phone's fix to Dog's position, rounded to one decimal.
        assertEquals("3.4km", b.detailPanel.distanceText.getText().toString());
        b.detailPanel.navigateButton.performClick();
        // No app under Robolectric handles navigation, so the address ends up on the clipboard.
        run(() -> ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        b.detailPanel.callButton.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the sharing account's name, which was built as a phone number.
        assertTrue(dial.getData().toString().startsWith("tel:+86 139"));

        b.detailPanel.deleteButton.performClick();
        // The confirmation dialog has to be accepted before the removal is sent.
        ShadowDialog.getLatestDialog().findViewById(com.syvazo.carego.module_base.R.id.btn_ok).performClick();
        // Only Keys and Bag remain in the list.
        run(() -> DeviceManager.getInstance().getDeviceList().size() == 2);
        assertFalse(DeviceManager.getInstance().getDeviceIds().contains(dogId));
    }
}
