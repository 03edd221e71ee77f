/*
 * Permission helper with no host: requesting permissions throws IllegalStateException, and it
 * never asks to show a rationale.
 */
package com.sydaren.mobile.impl;

class NoopPermissionHelper<T> extends PermissionHelper<T> {
    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        throw new IllegalStateException(StringStore.StringTable.get(23960));
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return false;
    }

    protected NoopPermissionHelper() {
        super(null);
    }
}
