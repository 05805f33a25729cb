package com.brarania.app.util;

import com.smart.detection.util.TranUtils;

public class IntUtils {

    /**
     * Two hex digits per byte, no separators (the same text as TranUtils.bytes2hex), so that
     * Integer.valueOf(text, 16) reads the bytes back as one unsigned number.
     */
    public static String bytes2hex(byte[] bytes) {
        return TranUtils.bytes2hex(bytes);
    }
}
