/*
 * Turns a string into its 32-character lower-case hex MD5 digest.
 */
package uikit.common.util.string;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String getStringMD5(String value) {
        try {
            // A null value throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned, so -1 prints as ff rather than a
                // sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5; the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
