package com.smart.pressure.model;

/**
 * Smart-mode settings of group 1 (red).
 */
public class SmartSettingRed extends SmartBaseSetting {
}
