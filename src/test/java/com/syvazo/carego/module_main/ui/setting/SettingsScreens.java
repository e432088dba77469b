package com.syvazo.carego.module_main.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.SimulatedTags;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.lzy.okgo.OkGo;
import com.syvazo.carego.BackendTest;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.dialog.BaseTipDialog;
import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_device.bluetooth.BleUtils;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.carego.module_main.MainActivity;
import com.syvazo.carego.module_main.databinding.FragmentDashboardBinding;
import com.syvazo.carego.module_main.model.dashboard.DashBoardViewModel;
import com.syvazo.carego.module_main.service.DeviceBeaconService;
import com.syvazo.carego.module_main.ui.DashBoardFragment;
import com.syvazo.carego.module_main.ui.setting.device.DeviceSettingFragment;
import com.syvazo.carego.module_main.ui.setting.device.MyDevicesFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Settings jobs start as the user starts them: signed in, MainActivity shows the dashboard, and its
 * "me" button opens the user settings. Tags are simulated, the backend is the stand-in.
 */
public abstract class SettingsScreens extends BackendTest {
    static final String TAG_ID = "C1C2C3D4E5F6";
    final Application app = RuntimeEnvironment.getApplication();
    MainActivity activity;
    ActivityController<MainActivity> main;
    private ServiceController<DeviceBeaconService> service;

    /** A phone with Bluetooth on, the permissions granted and no tag in range. */
    @Before
    public void startApp() {
        BluetoothAdapter.getDefaultAdapter().enable();
        SimulatedTags.clear();
        BleConnectManager.getInstance().removeAllDevices();
        DeviceManager.getInstance().clearDeviceList();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /** The app's screens and service end with the test (they listen on the app-wide bus). */
    @After
    public void stopApp() {
        if (main != null && !main.get().isDestroyed()) {
            main.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    /** A new account, signed in; its user id. */
    String signUp(String name) {
        return signUp(name, name.toLowerCase() + System.nanoTime() + "@example.com");
    }

    /** A new account with a phone number in the primary region (+86), signed in. */
    String signUpByPhone(String name, String phone) {
        return signUp(name, "+86 " + phone);
    }

    String signUp(String name, String account) {
        String id = backend.createAccount(account, "secret12", name);
        new UserViewModel(app).login(account.contains("@") ? 2 : 1, account, "secret12");
        await(() -> id.equals(UserManager.getInstance().getUserId()));
        return id;
    }

    /** A tag of the signed-in user, in range and bound to them. */
    SimulatedTags.Tag ownTag(String id, String name) {
        return ownTag(id, name, "0");
    }

    SimulatedTags.Tag ownTag(String id, String name, String model) {
        backend.addDevice(UserManager.getInstance().getUserId(), id, name, model);
        return SimulatedTags.add(id, model).bind(BleUtils.parseHex(UserManager.getInstance().getUserId()));
    }

    /** Waits until the app's requests are answered. */
    static void settled() {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
    }

    /** The user's tags as a new load from the backend gives them. */
    static List<DeviceInfo2> reloaded() {
        List<?> before = DeviceManager.getInstance().getDeviceList();
        DashBoardViewModel.getInstance(RuntimeEnvironment.getApplication()).loadDashMapDevices();
        await(() -> DeviceManager.getInstance().getDeviceList() != before);
        return DeviceManager.getInstance().getDeviceList();
    }

    /** The dashboard, with the user's tags loaded. */
    DashBoardFragment dashboard() {
        stopApp();
        // A new start: no dashboard load a moment ago.
        DashBoardViewModel.setLastUpdateTime(0);
        List<?> before = DeviceManager.getInstance().getDeviceList();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        // The beacon service the activity starts, as Android would run it.
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(DeviceBeaconService.class, started).create().startCommand(0, 1);
        idle();
        DashBoardFragment dashboard = (DashBoardFragment) activity.getTopFragment();
        await(() -> DeviceManager.getInstance().getDeviceList() != before);
        return dashboard;
    }

    /** The dashboard's menu: the "me" button opens the user settings. */
    UserSettingFragment me() throws InterruptedException {
        click(((FragmentDashboardBinding) dashboard().binding).meButton);
        return (UserSettingFragment) top();
    }

    /** The screen the app started next, of the type (after checks that run off the main thread). */
    <A extends Activity> A next(Class<A> type) {
        ShadowActivity shadow = shadowOf(activity);
        await(() -> {
            Intent i = shadow.peekNextStartedActivity();
            if (i != null && !type.getName().equals(i.getComponent().getClassName())) {
                shadow.getNextStartedActivity();
            }
            return i != null && type.getName().equals(i.getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, shadow.getNextStartedActivity()).setup().get();
    }

    /** Me, my devices. */
    MyDevicesFragment myDevices() throws InterruptedException {
        click(me().contentBinding.myDevicesView);
        return (MyDevicesFragment) top();
    }

    /** Me, my devices, the tag's settings. */
    DeviceSettingFragment settingsOf(String name) throws InterruptedException {
        click(row(myDevices().contentBinding.recyclerView, name));
        return (DeviceSettingFragment) top();
    }

    MyBaseFragment top() {
        return (MyBaseFragment) activity.getTopFragment();
    }

    /** Runs the main looper, its clock 10 ms a step (BLE links post with delays), until done. */
    static void run(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Picks an item of the last shown action sheet (a ChoiceDialog). */
    static void pick(int item) {
        ListView sheet = first(shown(ActionSheetDialog.class).getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(null, item, item);
        idle();
    }

    /**
     * Answers the camera (or album) the screen opened, then the crop: a picture of 200x200 written
     * where the crop puts it, in dir, the screen's image folder.
     */
    void answerPhoto(String dir) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // after the permission check, which runs off the main thread
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (photo == null) {
            photo = Uri.fromFile(new File(activity.getFilesDir(), "picked.jpg"));
        }
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        String taken = photo.getLastPathSegment();
        File[] files = new File(dir).listFiles((d, name) -> !name.equals(taken));
        File output = files[files.length - 1];
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", output);
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        idle();
    }

    /** Whether a dialog of the type shows. */
    static boolean showing(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The row of a list that shows text, or fails. */
    static View row(RecyclerView list, String text) {
        await(() -> find(list, text) != null);
        return find(list, text);
    }

    /** A row that is bound now: a changed list is laid out first, as the next frame would. */
    private static View find(RecyclerView list, String text) {
        idle();
        if (list.isLayoutRequested()) {
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) != RecyclerView.NO_POSITION
                    && texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The view that shows text, inside v. */
    static View button(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type inside v. */
    static <V extends View> V first(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Confirms the last shown tip dialog. */
    static void confirm() throws InterruptedException {
        click(shown(BaseTipDialog.class).findViewById(com.syvazo.carego.R.id.btn_ok));
    }

    /** The texts shown in a view and its children. */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
