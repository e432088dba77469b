package com.apns.secret;

/**
 * Stand-in for the push client's native helper (no library or .so is served): encodes the
 * alias arguments with the app's push secret key, the same reversible encoding as
 * com.fsk.secret.NativeHelper (XOR with the key bytes, then Base64).
 */
public final class NativeHelper {

    private NativeHelper() {
    }

    public static String getEncode(String secretKey, String plainJson) {
        return com.fsk.secret.NativeHelper.b(secretKey, plainJson);
    }
}
