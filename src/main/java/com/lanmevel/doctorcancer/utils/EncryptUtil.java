/*
 * Hashes text with MD5 and returns the digest as hex; LoginActivity applies it to the password.
 */
package com.lanmevel.doctorcancer.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    /** The MD5 digest of the UTF-8 text, as 32 lower-case hex digits. */
    public static String SignEncrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a signed byte into 0..255, so byte -1 becomes 255 and prints
                // "ff". Every byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Both checked exceptions are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
