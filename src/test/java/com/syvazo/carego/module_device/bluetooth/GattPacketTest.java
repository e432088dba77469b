/*
 * Builds a 30-byte frame with PacketBuilder and parses frames back with RawPacketBuilder. It
 * checks the header bytes, the zero padding, the null results for short frames, and that packet
 * ids above 127 survive as unsigned values.
 */
package com.syvazo.carego.module_device.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 30-byte frame: type and length in byte 0, action, packet id, payload. */
@RunWith(RobolectricTestRunner.class)
public class GattPacketTest {

    @Test
    public void packWritesHeaderAndPaddedPayloadAndUnpackReadsItBack() {
        GattPacket packet = new GattPacket.PacketBuilder().setAction((byte) 21)
                .setPacketType(GattPacket.NO_REPLY_TYPE).setData(new byte[]{1, 2, 3}).build();
        byte[] frame = packet.getData();
        assertEquals(30, frame.length);
        // 0x43 is what byte 0 holds for a no-reply packet with a 3-byte payload; setting it to
        // 0x83 below turns the same frame into a notify reply.
        assertEquals(0x43, frame[0]);
        assertEquals(21, frame[1]);
        // The payload starts at byte 3, and the bytes after it stay zero, as the fourth byte
        // shows.
        assertArrayEquals(new byte[]{1, 2, 3, 0}, java.util.Arrays.copyOfRange(frame, 3, 7));
        assertTrue(packet.isWriteAction());

        frame[0] = (byte) 0x83;
        GattPacket reply = new GattPacket.RawPacketBuilder().setRaw(frame).build();
        assertTrue(reply.isNotifyAction());
        assertEquals(21, reply.getAction());
        // getExtra returns only as many bytes as byte 0's length gives, not the padding after
        // them.
        assertArrayEquals(new byte[]{1, 2, 3}, reply.getExtra());
    }

    @Test
    public void replyShorterThanItsLengthIsDroppedAndEmptyReplyHasNoPayload() {
        // 0x87 asks for a 7-byte payload but only 2 bytes follow the 3-byte header, so build
        // returns null; a 2-byte frame is shorter than the header itself.
        assertNull(new GattPacket.RawPacketBuilder().setRaw(new byte[]{(byte) 0x87, 48, 1, 1, 6}).build());
        assertNull(new GattPacket.RawPacketBuilder().setRaw(new byte[]{(byte) 0x80, 48}).build());
        // A length of 0 builds a packet whose payload is null, not empty.
        assertNull(new GattPacket.RawPacketBuilder().setRaw(new byte[]{(byte) 0x80, 48, 5}).build().getExtra());
    }

    @Test
    public void packetIdsAbove127StayUnsignedInFrameAndReply() {
        GattPacket packet = new GattPacket.PacketBuilder().setAction((byte) 48)
                .setPacketType(GattPacket.NO_REPLY_TYPE).build();
        packet.setPacketId((byte) 200);
        assertEquals(200, packet.getPacketId());
        // (byte) 200 is -56 in Java, and getPacketId is expected to give 200 back.
        assertEquals((byte) 200, packet.getData()[2]);
        packet.getData()[0] = (byte) 0x80;
        assertEquals(200, new GattPacket.RawPacketBuilder().setRaw(packet.getData()).build().getPacketId());
    }
}
