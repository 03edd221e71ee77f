/*
 * Answers package availability by passing the name, the PackageManager and the checker field to
 * PackageLookup.check.
 */
package com.sydaren.mobile.impl;

import android.content.pm.PackageManager;

public final class PackageChecker {

    public PackageSignatureStore checker;

    public boolean isPackageAvailable(String packageName, PackageManager manager) {
        return PackageLookup.check(packageName, manager, checker);
    }
}
