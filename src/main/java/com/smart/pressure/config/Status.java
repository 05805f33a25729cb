package com.smart.pressure.config;

/**
 * The state of a smart test; the two results stay until the app clears them (clearData).
 */
public enum Status {
    IDLE, TESTING, RESULT_UNQUALIFIED, RESULT_QUALIFIED
}
