/*
 * Wraps android.util.Base64: encoding gives a single line with no breaks, text is encoded as its
 * UTF-8 bytes, and decoding accepts input containing line breaks.
 */
package net.ixrito.common.security;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (standard alphabet, padded, one line).
 */
public class Base64 {

    public String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public String encode(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
