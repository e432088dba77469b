/*
 * Holds one raw byte value with a string key; the array reference is stored and returned as given,
 * never copied.
 */
package com.syvazo.carego.module_device.bluetooth;

public class CharacteristicValue {

    private byte[] value;
    private String key;

    public CharacteristicValue(byte[] value, String key) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public byte[] getValue() {
        return value;
    }
}
