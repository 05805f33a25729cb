package com.smart.detection.util;

import java.util.List;

/**
 * Byte helpers for the device frames.
 */
public class TranUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Two hex digits per byte, no separators: {0x1A, 0x05} gives "1A05".
     */
    public static String bytes2hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    public static String byte2hex(byte b) {
        return bytes2hex(new byte[]{b});
    }

    public static byte[] toPrimitive(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    /**
     * The checksum of a frame: the low byte of the sum of every byte but the last (the last is the
     * checksum's own place).
     */
    public static byte getCalc(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) sum;
    }
}
