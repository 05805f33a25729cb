package com.smart.pressure.model;

/**
 * Smart-mode settings of group 2 (blue).
 */
public class SmartSettingBlue extends SmartBaseSetting {
}
