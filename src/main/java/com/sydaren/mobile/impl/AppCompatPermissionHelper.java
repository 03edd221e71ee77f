/*
 * Permission helper for an AppCompatActivity host: requests and rationale checks go to
 * ActivityPermissions, with the host cast to Activity for the request call only.
 */
package com.sydaren.mobile.impl;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

class AppCompatPermissionHelper extends SupportPermissionHelper<AppCompatActivity> {
    public AppCompatPermissionHelper(AppCompatActivity host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        ActivityPermissions.request((Activity) getHost(), perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return ActivityPermissions.shouldShowRationale(getHost(), perm);
    }
}
