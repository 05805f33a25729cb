package com.smart.pressure.model;

/**
 * Smart-mode settings of group 3 (yellow).
 */
public class SmartSettingYellow extends SmartBaseSetting {
}
