/*
 * Holds one framed BLE message: a type in the top two bits of the first byte, an action code, a
 * packet id and a payload. PacketBuilder frames a payload through GattPacketParser.pack, and
 * RawPacketBuilder parses raw bytes through GattPacketParser.unpack. The parser fills the
 * constructor so that getExtra returns the payload and getData returns the full frame.
 */
package com.syvazo.carego.module_device.bluetooth;

import java.util.Arrays;

public class GattPacket {

    private String tag = getClass().getSimpleName();

    public static final byte NO_REPLY_TYPE = (byte) 0x40;  //01000000: no reply
    public static final byte REPLY_TYPE = (byte) 0x00;//00000000: reply
    public static final byte NOTIFY_TYPE = (byte) 0x80;//10000000: notify
    //0的话response，1的话notify
    private byte packetType;
    private byte action;
    /**
     * Stored as a signed byte; getPacketId gives the unsigned view.
     */
    private byte packetId;
    private byte[] extra;
    private byte[] data;

    public GattPacket(byte action, byte packetType, byte packetId, byte[] extra, byte[] data) {
        this.packetType = packetType;
        this.action = action;
        this.packetId = packetId;
        this.extra = extra;
        this.data = data;
    }

    public byte getAction() {
        return action;
    }

    /**
     * Keeps the field and the frame's id byte in step. getData must hold at least three bytes,
     * which both parser paths provide.
     */
    void setPacketId(byte packetId) {
        this.packetId = packetId;
        GattPacketParser.updatePacketId(this, this.packetId);
    }

    public byte getPacketType() {
        return packetType;
    }

    public int getPacketId() {
        // Masking gives a value from 0 to 255, e.g. a stored byte of -56 yields 200.
        return packetId & 0xFF;
    }

    public byte[] getExtra() {
        return extra;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isWriteAction() {
        return NO_REPLY_TYPE == getPacketType();
    }

    public boolean isNotifyAction() {
        return NOTIFY_TYPE == getPacketType();
    }


    /**
     * Has no packet id setter, so built packets carry id 0 until setPacketId changes it.
     */
    public static class PacketBuilder {
        private byte packetType;
        private byte action;
        private byte packetId;
        private byte[] data;

        public PacketBuilder setPacketType(byte packetType) {
            this.packetType = packetType;
            return this;
        }

        public PacketBuilder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public GattPacket build() {
            return GattPacketParser.pack(action, packetType, packetId, data);
        }

        public PacketBuilder setAction(byte action) {
            this.action = action;
            return this;
        }
    }

    public static class RawPacketBuilder {
        private byte[] extra;


        public RawPacketBuilder setRaw(byte[] extra) {
            this.extra = extra;
            return this;
        }

        public GattPacket build() {
            // Returns null for any raw input the parser rejects.
            return GattPacketParser.unpack(extra);
        }
    }

    @Override
    public String toString() {
        // packetId is printed as the signed byte, so id 200 shows as -56.
        return "GattPacket{" +
                "action=" + BleUtils.toHexString(new byte[]{action}) +
                ", packetType=" + BleUtils.toHexString(new byte[]{packetType}) +
                ", packetId=" + packetId +
                ", extra=" + Arrays.toString(extra) +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
