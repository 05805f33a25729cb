package com.smart.electric.util;

/**
 * The electric tester's frames use the same byte helpers and checksum as the detector's.
 */
public class TranUtils extends com.smart.detection.util.TranUtils {
}
