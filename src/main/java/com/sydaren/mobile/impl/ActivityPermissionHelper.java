/*
 * Permission helper for a plain Activity host: both permission requests and rationale checks are
 * handed to ActivityPermissions together with the stored host.
 */
package com.sydaren.mobile.impl;

import android.app.Activity;

class ActivityPermissionHelper extends PermissionHelper<Activity> {
    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        ActivityPermissions.request((Activity) getHost(), perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return ActivityPermissions.shouldShowRationale((Activity) getHost(), perm);
    }
}
