package com.fsk.secret;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the app's native request helper (no library or .so is served). The protocol's
 * encoding: the UTF-8 text is XORed with the key bytes, then Base64; decoding reverses it. The
 * backend stand-in (com.syvazo.stubs.server.Backend) uses the same class.
 */
public final class NativeHelper {

    private static final String KEY = "carego-local-key";

    private NativeHelper() {
    }

    /** The key. */
    public static String a() {
        return KEY;
    }

    /** Decodes cipher with key. */
    public static String a(String key, String cipher) {
        if (cipher == null || cipher.isEmpty()) {
            return "";
        }
        return new String(xor(key, Base64.getDecoder().decode(cipher.trim())), StandardCharsets.UTF_8);
    }

    /** Encodes plain with key; null encodes as an empty string. */
    public static String b(String key, String plain) {
        if (plain == null) {
            return "";
        }
        return Base64.getEncoder().encodeToString(xor(key, plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] xor(String key, byte[] data) {
        byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = k.length == 0 ? data[i] : (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
