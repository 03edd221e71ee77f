package com.sydaren.mobile.impl;

import android.os.Build;

import java.util.HashSet;

/**
 * Keeps the set of enabled flags.
 */
class PermissionRegistry {

    /**
     * Stores all enabled flags
     */
    public final HashSet<PathMergeMode> permissions = new HashSet<>();

    public PermissionRegistry() {
    }

    /**
     * Enables or disables the given flag. A flag that needs a newer
     * Android version than the running one is not enabled and a
     * warning is logged.
     *
     * @param flag    the flag to set
     * @param enabled the flag type (enabled/disabled)
     * @return false if the flag needs a newer Android version, otherwise whether the set changed.
     */
    public boolean setEnabled(PathMergeMode flag, boolean enabled) {

        // Disabling skips the API-level check, so any flag can always be removed.
        if (enabled) {

            //the flag can not be handled by this Android version
            if (Build.VERSION.SDK_INT < flag.apiLevel) {
                Logger3.warn(String.format(EncodedStrings.Table.get(34679), flag.name(), flag.apiLevel));

                return false;
            }
            // Adding a flag that is already enabled returns false.
            return permissions.add(flag);
        }
        return permissions.remove(flag);
    }

    public boolean isEnabled(PathMergeMode flag) {

        return permissions.contains(flag);
    }
}
