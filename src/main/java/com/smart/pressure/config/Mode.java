/*
 * The two test modes; RealData starts in NORMAL until told otherwise.
 */
package com.smart.pressure.config;

public enum Mode {
    SMART, NORMAL
}
