/*
 * Computes MD5 digests of a UTF-8 string or of a file read in 8 KB chunks, and turns each digest
 * into hex with hex(). md5() makes a new MessageDigest for each call, so callers share no digest
 * state.
 */
package net.ixrito.common.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class Md5Security {

    public static String getMD5(String text) {
        return hex(md5().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** MD5 of a file's bytes; null when it cannot be read */
    public static String getFileMd5(File file) {
        MessageDigest md = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        // The digest covers every chunk the loop read before the stream ran out.
        return hex(md.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0..255, so (byte)-1 prints as "ff".
            // %02x pads 0x0a to "0a", so 16 bytes always give 32 digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
