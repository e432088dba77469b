package com.clj.fastble.c;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.b.h;
import com.clj.fastble.b.i;
import com.clj.fastble.b.j;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;

import java.util.List;
import java.util.UUID;

/**
 * 扫描类，单例模式，请使用 a() 方法获取实例
 * <p>
 * 搜索通过 bluetoothAdapter.startLeScan() 和 bluetoothAdapter.stopLeScan() 实现
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class c {
    /**
     * Single listener passed to startLeScan. It forwards every event to whichever callback b.b()
     * currently holds.
     */
    private com.clj.fastble.c.a b;
    private BleScanState scanState = BleScanState.STATE_IDLE;

    public c() {
        b = new com.clj.fastble.c.a() {

            @Override
            public void a(BleDevice bleDevice) {
                // The casts assume the stored callback is an i when a() is false and an h when it
                // is true. A mismatch throws ClassCastException.
                if (!c.this.b.a()) {
                    i i1 = (i) c.this.b.b();
                    if (i1 != null) {
                        i1.a(bleDevice);
                    }
                } else {
                   h h1 = (h) c.this.b.b();
                    if (h1 != null) {
                        h1.b(bleDevice);
                    }
                }

            }

            @Override
            public void a(final List<BleDevice> bleDeviceList) {
                if (!c.this.b.a()) {
                    i i1 = (i) c.this.b.b();
                    if (i1 != null) {
                        i1.a(bleDeviceList);
                    }
                }else {
                    final h callback = (h) c.this.b.b();
                    // A null or empty list is reported as callback.a(null) and nothing further is
                    // scheduled.
                    if (bleDeviceList == null || bleDeviceList.size() < 1) {
                        if (callback != null) {
                            callback.a(null);
                        }
                    } else {
                        if (callback != null) {
                            // Only the first device in the list is reported and handed on.
                            callback.a(bleDeviceList.get(0));
                        }
                        // The follow-up call is posted to the main looper with a 100 ms delay
                        // rather than run inline.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                com.clj.fastble.a.a().a(bleDeviceList.get(0), callback);
                            }
                        }, 100);
                    }
                }

            }

            @Override
            public void b(BleDevice bleDevice) {
                j j = c.this.b.b();
                if (j != null) {
                    j.c(bleDevice);
                }

            }

            @Override
            public void b(boolean success) {
                j j1 = c.this.b.b();
                if (j1 != null) {
                    j1.a(success);
                }
            }
        };
    }

    /**
     * Holder class gives lazy, one-time creation of the instance on first call, under the JVM
     * class-init lock.
     */
    public static c a() {
        return a.a;
    }


    private static class a {
        private static final c a = new c();
    }

    /**
     * 开启设备搜索，结果会在 callback 里回调
     */
    private synchronized void a(UUID[] serviceUuids,
                                String[] deviceNames,
                                String deviceMac,
                                boolean fuzzy,
                                boolean isAutoConnect,
                                long timeOut,
                                j callback) {
        // Check and state change run under the same lock, so two overlapping starts cannot both
        // see IDLE. A rejected start reports false straight to its own callback and never touches
        // b.
        if (scanState != BleScanState.STATE_IDLE) {
            com.clj.fastble.utils.a.b("scan action already exists, complete the previous scan action first");
            if (callback != null) {
                callback.a(false);
            }
            return;
        }

        b.a(deviceNames, deviceMac, fuzzy, isAutoConnect, timeOut, callback);

        boolean success = com.clj.fastble.a.a().c().startLeScan(serviceUuids, b);
        // On failure the state returns to IDLE, so a later start is not blocked.
        scanState = success ? BleScanState.STATE_SCANNING : BleScanState.STATE_IDLE;
        b.a(success);
    }

    /**
     * Public entry always passes isAutoConnect false. An i is accepted where j is expected.
     */
    public void a(UUID[] serviceUuids, String[] deviceNames, String deviceMac, boolean fuzzy, long timeOut, i callback) {
        a(serviceUuids, deviceNames, deviceMac, fuzzy, false, timeOut, callback);
    }

    /**
     * 停止搜索
     */
    public synchronized void b() {
        // Stops and resets to IDLE unconditionally, even when no scan is running.
        com.clj.fastble.a.a().c().stopLeScan(b);
        scanState = BleScanState.STATE_IDLE;

        b.c();
    }
}
