package com.syvazo.carego.module_device.ota;

import static com.syvazo.carego.module_device.add.AddDeviceTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.clj.fastble.SimulatedTags;
import com.syvazo.carego.BackendTest;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_device.bluetooth.BleUtils;
import com.syvazo.carego.module_device.bluetooth.DeviceConnector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Firmware upgrade of a simulated tag with a release seeded in the backend. */
@RunWith(RobolectricTestRunner.class)
public class OtaManagerTest extends BackendTest {
    static final String TAG_ID = "C1B2C3D4E5F6";

    final Application app = RuntimeEnvironment.getApplication();
    final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        OtaManager.getInstance().release();
    }

    /** A 256-byte image: version at 4..5 (low byte first), length in 4-byte words at 6..7. */
    static byte[] image(int major, int minor, int patch) {
        byte[] image = new byte[256];
        new Random(7).nextBytes(image);
        image[4] = (byte) (minor << 4 | patch);
        image[5] = (byte) major;
        image[6] = 64;
        image[7] = 0;
        return image;
    }

    @Test
    public void olderTagIsUpgradedAndItsNewVersionReported() {
        BluetoothAdapter.getDefaultAdapter().enable();
        SimulatedTags.clear();
        DeviceConnector.getInstance().init(app);
        String account = "ota" + System.nanoTime() + "@example.com";
        String userId = backend.createAccount(account, "secret12", "Ota");
        backend.addDevice(userId, TAG_ID, "Keys", "0");
        backend.addFirmware("0", "1.0.7", image(1, 0, 7), false);
        new UserViewModel(app).login(2, account, "secret12");
        run(() -> userId.equals(UserManager.getInstance().getUserId()));
        SimulatedTags.Tag tag = SimulatedTags.add(TAG_ID, "0").bind(BleUtils.parseHex(userId));

        OtaManager ota = OtaManager.getInstance();
        ota.fetchFirewareList(new ResultCallback<GetDeviceNewFirewareResponse>() {
            public void onFail(int code, String msg) {
                events.add("list failed " + code);
            }

            public void onSuccess(GetDeviceNewFirewareResponse data) {
                events.add("list");
            }
        });
        run(() -> !events.isEmpty());
        assertEquals("1.0.7", OtaManager.getLatestVersion("0"));
        assertTrue(OtaManager.isVersionOlder("1.0.6", "0"));

        ota.setContext(app).setFileAuthority("com.syvazo.carego.fileProvider");
        ota.setOtaCallback(new OtaManager.OtaCallback() {
            public void onStart2() {
            }

            public void onProgress(int progress) {
                if (!events.contains("progress")) {
                    events.add("progress");
                }
            }

            public void onVersionConfirmed(String oldVersion, String targetVersion) {
                events.add("confirmed " + oldVersion + " " + targetVersion);
            }

            public void onFileReady() {
                events.add("file");
            }

            public void onConnectFail() {
                events.add("connect failed");
            }

            public void onDisconnected() {
            }

            public void onAuthError() {
                events.add("auth error");
            }

            public void onNeedConfirm() {
                events.add("low battery");
            }

            public void onDownloadFailed() {
                events.add("download failed");
            }

            public void onPreparing() {
                events.add("preparing");
            }

            public void onFinished() {
                events.add("finished");
            }

            public void onError() {
                events.add("error");
            }
        });
        ota.startUpgrade(TAG_ID, "0");
        run(() -> events.get(events.size() - 1).startsWith("confirmed"));
        assertEquals("[list, file, preparing, progress, finished, confirmed 1.0.6 1.0.7]", events.toString());
        assertEquals("1.0.7", tag.getVersion());
    }
}
