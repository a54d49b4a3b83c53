package app.util;

import java.security.SecureRandom;

/**
 * Makes a random MAC address when the device gives none.
 */
public class MacAddressGenerator {

    /**
     * A locally administered unicast address: six upper-case two-digit hex bytes joined by the
     * separator, for example "06:1A:FF:00:3C:9B" with ":".
     */
    public static String generate(String separator) {
        byte[] bytes = new byte[6];
        new SecureRandom().nextBytes(bytes);
        bytes[0] = (byte) ((bytes[0] & 0xFC) | 0x02);
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                mac.append(separator);
            }
            mac.append(String.format("%02X", bytes[i]));
        }
        return mac.toString();
    }
}
