package com.syvazo.carego.module_device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.SimulatedTags;
import com.syvazo.carego.BackendTest;
import com.syvazo.carego.module_base.base.MyBaseActivity;
import com.syvazo.carego.module_base.base.MyBaseFragment;
import com.syvazo.carego.module_base.component.device.IDeviceProvider;
import com.syvazo.carego.module_base.component.main.IMainProvider;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_device.DeviceViewModel;
import com.syvazo.carego.module_device.R;
import com.syvazo.carego.module_device.bluetooth.DeviceConnector;
import com.syvazo.carego.module_device.bluetooth.multi_connect.BleConnectManager;
import com.syvazo.common.component.ComponentRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Adding a tag through the add-device screens, with the backend stand-in and simulated tags.
 * {@link Main} takes the place of what the main module registers under "/main/provider", so the
 * test sees what the flow hands on to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest extends BackendTest {
    static final String TAG_ID = "A1B2C3D4E5F6", HELD_ID = "B1B2C3D4E5F6";

    /** A page the main module would give. */
    public static class Page extends MyBaseFragment<ViewDataBinding> {
        @Override
        protected int getLayoutId() {
            return R.layout.device_scan_no_device_tip;
        }
    }

    /** Stands in for the main module's provider; records what the add flow asks of it. */
    static class Main implements IMainProvider {
        final List<String> calls = new ArrayList<>();

        public void init(android.content.Context context) {
        }

        public MyBaseFragment createHomeFragment() {
            calls.add("home");
            return new Page();
        }

        public MyBaseFragment createFragmentByTag(String tag) {
            calls.add("tag " + tag);
            return new Page();
        }

        public MyBaseFragment createTabFragment(int mode, String deviceId, Class entranceClass) {
            calls.add("tab " + mode + " " + deviceId + " " + entranceClass.getSimpleName());
            return new Page();
        }

        public MyBaseFragment createTabFragmentWithArgs(int mode, List<String> deviceIds, String type, Class entranceClass) {
            calls.add("upgrade " + mode + " " + deviceIds + " " + type);
            return new Page();
        }

        public boolean isHomeVisible() {
            return false;
        }
    }

    /** The dashboard's place: a page stack whose root is a Page. */
    public static class Host extends MyBaseActivity<ViewDataBinding> {
        @Override
        protected int getLayoutId() {
            return R.layout.device_activity_add_device;
        }

        @Override
        protected void setupWindow(Bundle savedInstanceState) {
            loadRootFragment(R.id.container, new Page());
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final Main main = new Main();
    String account;
    String userId;

    @Before
    public void setUp() {
        BluetoothAdapter.getDefaultAdapter().enable();
        SimulatedTags.clear();
        BleConnectManager.getInstance().removeAllDevices();
        ComponentRouter.getInstance().register("/main/provider", main);
        // What App.onCreate does for this part.
        DeviceConnector.getInstance().init(app);
        account = "ann" + System.nanoTime() + "@example.com";
        userId = signUp(account, "Ann");
    }

    String signUp(String account, String name) {
        String id = backend.createAccount(account, "secret12", name);
        logIn(account, id);
        return id;
    }

    void logIn(String account, String id) {
        new UserViewModel(app).login(2, account, "secret12");
        run(() -> id.equals(UserManager.getInstance().getUserId()));
    }

    /** Asks the backend, as a new account, whose the device is: the holder's name. */
    String holderOf(String deviceId) {
        signUp("bo" + System.nanoTime() + "@example.com", "Bo");
        DeviceViewModel devices = new DeviceViewModel(app);
        devices.checkDeviceBound(deviceId, false);
        run(() -> devices.getBindResult().getValue() != null);
        Resource<CheckDeviceIsBindResponse> result = devices.getBindResult().getValue();
        assertEquals(-10102, result.getCode());
        return result.getData().getResult().getName();
    }

    /** Runs the main looper, its clock 10 ms a step, until done (BLE, OkGo and timers post there). */
    public static void run(BooleanSupplier done) {
        run(30_000, done);
    }

    /** The same within the given milliseconds of the wall clock (the BLE reconnect's clock). */
    public static void run(long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static ISupportFragment top(MyBaseActivity<?> activity) {
        ShadowLooper.idleMainLooper();
        return activity.getTopFragment();
    }

    /** A button lets one click a second through (by the wall clock). */
    static void clickAgain(View button) throws InterruptedException {
        Thread.sleep(1001);
        button.performClick();
    }

    /** The text of the tip dialog that shows next. */
    protected static String tip() {
        int id = com.syvazo.carego.module_base.R.id.tv_content;
        run(() -> ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Opens the scan page from the start page and waits until it lists the tags in range. */
    AddDeviceScanFragment openScan(AddDeviceActivity activity) {
        ((AddDeviceFragment) top(activity)).contentBinding.addDeviceButton.performClick();
        ((AddDeviceTipFragment) top(activity)).contentBinding.nextButton.performClick();
        AddDeviceScanFragment scan = (AddDeviceScanFragment) top(activity);
        run(() -> scan.contentBinding.deviceList.getAdapter().getItemCount() > 0);
        return scan;
    }

    static void tapRow(AddDeviceScanFragment scan, int position) {
        RecyclerView list = scan.contentBinding.deviceList;
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tagIsFoundBoundNamedAndHandedToTheConnectionManager() throws Exception {
        SimulatedTags.Tag tag = SimulatedTags.add(TAG_ID, "0");
        SimulatedTags.add("0A0B0C0D0E0F", "0").bind(new byte[]{1, 2});
        SimulatedTags.add("0F0E0D0C0B0A", "1").setInRange(false);
        SimulatedTags.add("0A0B0C0D0E1F", "xy");
        AddDeviceActivity activity = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();

        AddDeviceScanFragment scan = openScan(activity);
        // The bound tag counts as added, the one out of range is not heard and the one whose name
        // can't be read is left out: one row, then the tip.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(2, scan.contentBinding.deviceList.getAdapter().getItemCount());

        tapRow(scan, 0);
        run(() -> top(activity) instanceof AddDeviceSetNameFragment);
        AddDeviceSetNameFragment setName = (AddDeviceSetNameFragment) top(activity);
        assertEquals("Ann's Tag", setName.contentBinding.nameInput.getText().toString());
        assertTrue(setName.contentBinding.goButton.isEnabled());
        setName.contentBinding.nameInput.setText("");
        assertFalse(setName.contentBinding.goButton.isEnabled());
        setName.contentBinding.nameInput.setText("Keys");

        // A photo: the album's pick, then its crop, shows on the page and goes up with the bind.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setName.contentBinding.icon.performClick();
        pickFromAlbum(activity);

        setName.contentBinding.goButton.performClick();
        run(() -> BleConnectManager.getInstance().isDeviceConnected(TAG_ID) && tag.isAuthorised());
        assertTrue(tag.isBound());
        assertTrue(backend.device(TAG_ID).get("avatar").getAsString().startsWith(backend.url() + "files/"));

        // The main module refreshes the device list once a device is added; then the flow hands on.
        DeviceManager.getInstance().setDeviceList(new ArrayList<>());
        run(() -> !main.calls.isEmpty());
        assertEquals("[tab 1 " + TAG_ID + " AddDeviceFragment]", main.calls.toString());

        // Reconnecting later authenticates with the same bytes the bind sent.
        BleConnectManager.getInstance().disconnect(TAG_ID);
        run(() -> !tag.isConnected());
        BleConnectManager.getInstance().checkAndConnect(TAG_ID);
        run(() -> BleConnectManager.getInstance().isDeviceConnected(TAG_ID));
        assertEquals("Ann", holderOf(TAG_ID));
    }

    @Test
    public void tagHeldByAnotherAccountWaitsForItsRelease() throws InterruptedException {
        String bob = "bob" + System.nanoTime() + "@example.com";
        String bobId = backend.createAccount(bob, "secret12", "Bob");
        backend.addDevice(bobId, HELD_ID, "Bob's", "0");
        SimulatedTags.add(HELD_ID, "0");
        AddDeviceActivity activity = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        tapRow(openScan(activity), 0);
        run(() -> ShadowDialog.getLatestDialog() instanceof DeviceIsBindDialog);
        DeviceIsBindDialog dialog = (DeviceIsBindDialog) ShadowDialog.getLatestDialog();
        TextView holder = dialog.findViewById(R.id.tv_time), time = dialog.findViewById(R.id.tv_tip);
        TextView button = dialog.findViewById(R.id.btn);
        assertEquals("This device is bound to the  account of Bob. Email address: " + bob, holder.getText().toString());
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        assertEquals("We asked the owner to unbind it. Time left: 3min 54s", time.getText().toString());

        // Confirmed before the holder let go: not unbound yet.
        button.performClick();
        assertEquals("The device has not been unbound yet.", tip());

        // The request runs out; asking again starts a new one.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertEquals("The unbind request has expired.", time.getText().toString());
        assertEquals("Ask again", button.getText().toString());
        clickAgain(button);
        run(() -> time.getText().toString().startsWith("We asked"));
        assertEquals("The owner has unbound it", button.getText().toString());

        // Bob unbinds the device on his phone; Ann confirms and goes on to naming it.
        logIn(bob, bobId);
        DeviceViewModel bobs = new DeviceViewModel(app);
        bobs.unbindDevice(HELD_ID);
        run(() -> bobs.getUnbindResult().getValue() != null);
        logIn(account, userId);
        clickAgain(button);
        run(() -> top(activity) instanceof AddDeviceSetNameFragment);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void skipAndClosePathsLeaveTheFlow() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        IDeviceProvider devices = (IDeviceProvider) ComponentRouter.getInstance().getProvider("/device/provider");

        host.start(devices.createFragment(Page.class));
        AddDeviceFragment start = (AddDeviceFragment) top(host);
        start.binding.titleBar.getTitleLeftBtn().performClick();
        assertTrue(top(host) instanceof Page);

        host.start(devices.createFragment(Page.class));
        ((AddDeviceFragment) top(host)).contentBinding.inviteButton.performClick();
        MyBaseFragment home = (MyBaseFragment) top(host);
        assertEquals("[home]", main.calls.toString());
        home.dispatchResult(-1, null);
        home.popFragment();
        ISupportFragment back = top(host);
        assertTrue(back instanceof Page);
        assertTrue(host.findFragment(AddDeviceFragment.class) == null);

        // With Bluetooth off the tip page asks to switch it on and stays.
        BluetoothAdapter.getDefaultAdapter().disable();
        host.start(devices.createPageFragment(Page.class));
        ((AddDeviceTipFragment) top(host)).contentBinding.nextButton.performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult().intent.getAction());
        assertTrue(top(host) instanceof AddDeviceTipFragment);
    }
}
