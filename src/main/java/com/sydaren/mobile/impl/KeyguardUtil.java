/*
 * Looks up the system KeyguardManager through a nested helper and reports whether the device is
 * secured, returning false when the service is unavailable.
 */
package com.sydaren.mobile.impl;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

class KeyguardUtil {

    public static KeyguardManager
    getKeyguardManager(Context context) {

        int sdkInt = Build.VERSION.SDK_INT;
        return Api23Helper
                .getKeyguardManager(
                        context);
    }

    public static boolean isDeviceSecured(
            Context context) {

        KeyguardManager keyguardManager =
                getKeyguardManager(context);
        // getSystemService can return null; that case is reported as not secured instead of
        // throwing.
        if (keyguardManager == null) {
            return false;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        return Api23Helper
                .isDeviceSecure(keyguardManager);
    }


    @GroupMarker
    public static class Api21Helper {
    }

    @GroupMarker
    public static class Api23Helper {

        @NullableResult
        public static KeyguardManager
        getKeyguardManager(
                @NonNullParam Context context) {

            return context
                    .getSystemService(
                            KeyguardManager.class);
        }

        /**
         * Delegates to KeyguardManager.isDeviceSecure, which reports whether a PIN, pattern or
         * password is set; km must not be null.
         */
        public static boolean isDeviceSecure(
                @NonNullParam KeyguardManager km) {

            return km.isDeviceSecure();
        }
    }
}
