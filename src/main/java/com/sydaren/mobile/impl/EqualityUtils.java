package com.sydaren.mobile.impl;

import com.sydaren.mobile.ui.onlineActivation.device.DeviceType;

/** Compares an alias with the alias of a device type. */
public final class EqualityUtils {
    private EqualityUtils() {
    }

    public static boolean matches(String alias, DeviceType deviceType) {
        return deviceType.getAlias().equals(alias);
    }
}
