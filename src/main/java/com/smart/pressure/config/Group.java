package com.smart.pressure.config;

/**
 * The tester's three pressure groups: red, blue and yellow.
 */
public enum Group {
    GROUP1, GROUP2, GROUP3
}
