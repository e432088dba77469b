// Simulated BLE tags behind the FastBle stand-in (BleManager): the devices the app talks to. A tag
// in range advertises "<mac without colons>-<bound 0|1><model>" with service fff0 and answers
// each 30-byte frame written to fff2 (byte 0 type | payload length, byte 1 action, byte 2 packet
// id, then the payload) from its own state, with a notify frame (type 0x80, same action and id)
// on fff1; it also takes firmware blocks on the OAD service f000ffc0. Its button (SOS,
// follow-me, click) sends status frames (action 33). Tests and the launcher put tags in range
// with add(mac, model), or with the system property ble.tags read at BleManager.init:
// "mac[/model[/bound user id as hex]],..." (this also switches Bluetooth on).
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SimulatedTags {
    static final String SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    static final String NOTIFY = "0000fff1-0000-1000-8000-00805f9b34fb";
    static final String WRITE = "0000fff2-0000-1000-8000-00805f9b34fb";
    static final String OAD = "f000ffc0-0451-4000-b000-000000000000";
    static final String OAD_IDENTIFY = "f000ffc1-0451-4000-b000-000000000000";
    static final String OAD_BLOCK = "f000ffc2-0451-4000-b000-000000000000";
    private static final byte[] OK = {1};
    private static final byte[] FAIL = {0};
    private static final Map<String, Tag> TAGS = new ConcurrentHashMap<>();
    private static final Set<BluetoothAdapter.LeScanCallback> SCANS = ConcurrentHashMap.newKeySet();

    private SimulatedTags() {
    }

    /**
     * Puts in range the tag with this mac (12 hex digits, colons optional), made unbound with
     * firmware 1.0.6 and a full battery if new. model is "0" (first generation) or "1".
     */
    public static Tag add(String mac, String model) {
        Tag tag = TAGS.computeIfAbsent(normalize(mac), m -> new Tag(m, model));
        tag.setInRange(true);
        return tag;
    }

    public static Tag get(String mac) {
        return TAGS.get(normalize(mac));
    }

    /** Takes every tag out of range and forgets it, and drops every link. */
    public static void clear() {
        for (Tag tag : TAGS.values()) {
            tag.setInRange(false);
        }
        TAGS.clear();
        BleManager.getInstance().destroy();
    }

    /** The air between the tags and a scan: while on, the scan hears the tags in range. */
    public static void listen(BluetoothAdapter.LeScanCallback scan, boolean on) {
        if (!on) {
            SCANS.remove(scan);
            return;
        }
        SCANS.add(scan);
        for (Tag tag : TAGS.values()) {
            if (tag.inRange) {
                tag.advertise(scan);
            }
        }
    }

    static Tag inRange(String mac) {
        Tag tag = TAGS.get(mac);
        return tag != null && tag.inRange ? tag : null;
    }

    static void fromProperty(String spec) {
        if (spec == null || spec.trim().isEmpty()) {
            return;
        }
        BleManager.getInstance().getBluetoothAdapter().enable();
        for (String entry : spec.split(",")) {
            String[] field = entry.trim().split("/");
            Tag tag = add(field[0], field.length > 1 ? field[1] : "0");
            if (field.length > 2) {
                byte[] user = new byte[field[2].length() / 2];
                for (int i = 0; i < user.length; i++) {
                    user[i] = (byte) Integer.parseInt(field[2].substring(2 * i, 2 * i + 2), 16);
                }
                tag.bind(user);
            }
        }
    }

    private static String normalize(String mac) {
        String hex = mac.replace(":", "").toUpperCase();
        if (!hex.matches("[0-9A-F]{12}")) {
            throw new IllegalArgumentException("not a mac: " + mac);
        }
        return hex.replaceAll("(..)(?!$)", "$1:");
    }

    public static final class Tag {
        private final String mac;
        private final String model;
        private volatile boolean inRange;
        private boolean linked, authed, authorised, sos, followMe;
        private boolean alarmSound = true, operateSound = true, apartSound = true;
        private int battery = 100, delay = 10, rings, heartbeats;
        private byte[] user, key;
        // Header of the running firmware image (version at 4..5, low byte first), and of one
        // being written over OAD: its blocks, the next wanted, and the header once all arrived.
        private byte[] header = new byte[16], pending, image, staged;
        private int next;

        private Tag(String mac, String model) {
            this.mac = mac;
            this.model = model;
            setVersion("1.0.6");
        }

        public String getMac() {
            return mac;
        }

        public String getAdvertisedName() {
            return mac.replace(":", "") + "-" + (isBound() ? 1 : 0) + model;
        }

        public boolean isInRange() {
            return inRange;
        }

        public boolean isConnected() {
            return linked;
        }

        public boolean isBound() {
            return user != null;
        }

        public byte[] getBindKey() {
            return key == null ? null : key.clone();
        }

        /** True once the app has sent action 32 with 1 on the current link. */
        public boolean isAuthorised() {
            return authorised;
        }

        public int getBattery() {
            return battery;
        }

        public int getDelay() {
            return delay;
        }

        public boolean isAlarmSound() {
            return alarmSound;
        }

        public boolean isOperateSound() {
            return operateSound;
        }

        public boolean isApartSound() {
            return apartSound;
        }

        public boolean isSos() {
            return sos;
        }

        public boolean isFollowMe() {
            return followMe;
        }

        public int getRings() {
            return rings;
        }

        public int getHeartbeats() {
            return heartbeats;
        }

        /** The version as the app writes it, e.g. "1.0.6" (a leading 0 part is left out). */
        public String getVersion() {
            int b0 = header[5] & 0xFF, b1 = header[4] & 0xFF;
            return (b0 >> 4 == 0 ? "" : (b0 >> 4) + ".") + (b0 & 15) + "." + (b1 >> 4) + "." + (b1 & 15);
        }

        /** Up to four parts of 0..15, e.g. "1.0.3". */
        public Tag setVersion(String version) {
            int[] part = new int[4];
            String[] given = version.split("\\.");
            for (int i = 0; i < given.length; i++) {
                part[4 - given.length + i] = Integer.parseInt(given[i]);
            }
            header[5] = (byte) (part[0] << 4 | part[1]);
            header[4] = (byte) (part[2] << 4 | part[3]);
            return this;
        }

        public Tag setBattery(int percent) {
            battery = percent;
            return this;
        }

        /** Binds the tag to a user id (the bytes the app sends with bind and auth), with a new key. */
        public Tag bind(byte[] userId) {
            user = userId.clone();
            key = new byte[16];
            new Random().nextBytes(key);
            return this;
        }

        /** Out of range, the tag's link drops and scans no longer hear it; its state stays. */
        public void setInRange(boolean on) {
            inRange = on;
            if (on) {
                BleManager.getInstance().tagInRange(mac);
                for (BluetoothAdapter.LeScanCallback scan : SCANS) {
                    advertise(scan);
                }
            } else {
                BleManager.getInstance().tagLost(mac);
            }
        }

        /** A long press: the SOS bit is set until the app stops the alarm (action 24). */
        public void pressSos() {
            BleManager.getInstance().main.post(() -> {
                sos = true;
                sendStatus(0);
            });
        }

        /** Follow-me turns on and off with each press. */
        public void pressFollowMe() {
            BleManager.getInstance().main.post(() -> {
                followMe = !followMe;
                sendStatus(0);
            });
        }

        /** A single click (the app's "find my phone") shows once, in bit 4 of that status. */
        public void click() {
            BleManager.getInstance().main.post(() -> sendStatus(16));
        }

        /** Status byte: power level in bits 0-1 (0 low, 1 medium, 2 high), SOS bit 2, follow-me bit 3. */
        public int getStatus() {
            return (battery <= 20 ? 0 : battery < 80 ? 1 : 2) | (sos ? 4 : 0) | (followMe ? 8 : 0);
        }

        private void sendStatus(int event) {
            if (linked && authed) {
                send(NOTIFY, pack(33, (byte) 0, new byte[]{0, (byte) (getStatus() | event)}));
            }
        }

        private void advertise(BluetoothAdapter.LeScanCallback scan) {
            UUID[] wanted = BleManager.getInstance().scanRule.getServiceUuids();
            if (wanted != null && wanted.length > 0 && !Arrays.asList(wanted).contains(UUID.fromString(SERVICE))) {
                return;
            }
            byte[] name = getAdvertisedName().getBytes();
            byte[] record = Arrays.copyOf(new byte[]{2, 1, 6, 3, 3, (byte) 0xF0, (byte) 0xFF,
                    (byte) (name.length + 1), 9}, 9 + name.length);
            System.arraycopy(name, 0, record, 9, name.length);
            BluetoothAdapter adapter = BleManager.getInstance().getBluetoothAdapter();
            BleManager.getInstance().main.post(() -> scan.onLeScan(adapter.getRemoteDevice(mac), -60, record));
        }

        UUID[] services() {
            return new UUID[]{UUID.fromString(SERVICE), UUID.fromString(OAD)};
        }

        boolean has(String service, String characteristic) {
            String s = service.toLowerCase(), c = characteristic.toLowerCase();
            return s.equals(SERVICE) && (c.equals(NOTIFY) || c.equals(WRITE))
                    || s.equals(OAD) && (c.equals(OAD_IDENTIFY) || c.equals(OAD_BLOCK));
        }

        int mtu() {
            return 247;
        }

        /** The link opened or closed; closing ends the auth, and a fully written image runs after it. */
        void linked(boolean on) {
            linked = on;
            if (!on) {
                authed = false;
                authorised = false;
                image = null;
                if (staged != null) {
                    header = staged;
                    staged = null;
                }
            }
        }

        /** Bytes written to one of the tag's characteristics (main thread). */
        void receive(String characteristic, byte[] value) {
            if (characteristic.equals(WRITE)) {
                int length = value.length < 3 ? 0 : value[0] & 0x1F;
                if (value.length >= 3 + length) {
                    byte[] reply = answer(value[1], Arrays.copyOfRange(value, 3, 3 + length));
                    // Only writes of type 0x40 get a reply; the heartbeat (type 0) gets none.
                    if ((value[0] & 0xC0) == 0x40) {
                        send(NOTIFY, pack(value[1], value[2], reply));
                    }
                }
            } else if (characteristic.equals(OAD_IDENTIFY)) {
                identify(value);
            } else if (characteristic.equals(OAD_BLOCK)) {
                block(value);
            }
        }

        private byte[] answer(int action, byte[] p) {
            if (action == 10) {
                heartbeats++;
                return OK;
            }
            if (action == 19) {
                if (p.length == 0) {
                    return FAIL;
                }
                if (!Arrays.equals(user, p)) {
                    bind(p);
                }
                authed = false;
                return key.clone();
            }
            if (action == 21) {
                authed = user != null && Arrays.equals(user, p);
                return authed ? OK : FAIL;
            }
            if (!authed) {
                return FAIL;
            }
            switch (action) {
                case 20:
                    user = null;
                    key = null;
                    authed = false;
                    return OK;
                case 23:
                    rings++;
                    return OK;
                case 24:
                    sos = false;
                    return OK;
                case 34:
                    return new byte[]{0, (byte) getStatus()};
                case 48:
                    return new byte[]{header[5], header[4], (byte) battery, flag(alarmSound), flag(operateSound),
                            (byte) delay, flag(apartSound)};
                default:
                    return p.length == 1 && set(action, p[0]) ? OK : FAIL;
            }
        }

        /** The one-byte settings: delay (16, seconds), sounds on 1 (17 alarm, 18 apart, 22 operate), mode (32). */
        private boolean set(int action, byte value) {
            if (action == 16) {
                delay = value;
            } else if (action == 17) {
                alarmSound = value == 1;
            } else if (action == 18) {
                apartSound = value == 1;
            } else if (action == 22) {
                operateSound = value == 1;
            } else if (action == 32) {
                authorised = value == 1;
            } else {
                return false;
            }
            return true;
        }

        private static byte flag(boolean on) {
            return (byte) (on ? 1 : 0);
        }

        private static byte[] pack(int action, byte packetId, byte[] payload) {
            byte[] frame = new byte[30];
            frame[0] = (byte) (0x80 | payload.length);
            frame[1] = (byte) action;
            frame[2] = packetId;
            System.arraycopy(payload, 0, frame, 3, payload.length);
            return frame;
        }

        /**
         * OAD identify: a 16-byte image header starts a new image (its length at 6..7 in 4-byte
         * words, so one 16-byte block per 4 words) and asks for block 0; anything else asks for
         * the running image's version, length, uid (4..11) and rom version (14..15).
         */
        private void identify(byte[] value) {
            if (value.length == 16) {
                int words = (value[6] & 0xFF) | (value[7] & 0xFF) << 8;
                if (words >= 4) {
                    pending = value.clone();
                    image = new byte[words / 4 * 16];
                    next = 0;
                    send(OAD_BLOCK, new byte[]{0, 0});
                }
            } else {
                byte[] info = Arrays.copyOfRange(header, 4, 14);
                info[8] = header[14];
                info[9] = header[15];
                send(OAD_IDENTIFY, info);
            }
        }

        /** OAD block: 2-byte index (low first) and 16 bytes; a block out of turn asks for the one wanted. */
        private void block(byte[] value) {
            if (image == null || value.length != 18) {
                return;
            }
            int index = (value[0] & 0xFF) | (value[1] & 0xFF) << 8;
            if (index != next) {
                send(OAD_BLOCK, new byte[]{(byte) next, (byte) (next >> 8)});
                return;
            }
            System.arraycopy(value, 2, image, index * 16, 16);
            if (++next * 16 == image.length) {
                staged = pending;
                image = null;
            }
        }

        private void send(String characteristic, byte[] value) {
            BleManager.getInstance().deliver(mac, characteristic, value);
        }
    }
}
