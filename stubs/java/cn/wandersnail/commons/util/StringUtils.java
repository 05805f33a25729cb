/* Stand-in for the wandersnail commons library (cn.wandersnail.commons.util), which no registry
 * serves: bytes as text for logging. */
package cn.wandersnail.commons.util;

public class StringUtils {

    private StringUtils() {
    }

    /** Two upper-case hex digits per byte, separated by spaces ("" for null). */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
