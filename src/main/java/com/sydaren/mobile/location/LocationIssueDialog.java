/*
 * Maps a location status, plus whether a location fix is present, to one of three dialog
 * configurations. Each configuration holds string resource IDs for the title, the message and the
 * positive and negative button labels. Callers pass the status and last known location to
 * DialogMode.forStatus and get back a mode, or null when no dialog applies.
 */
package com.sydaren.mobile.location;

import android.location.Location;

import com.SydaRenMobile.R;
import com.sydaren.mobile.impl.Logger;
import androidx.annotation.Nullable;

public class LocationIssueDialog {

    /**
     * All three modes share the same message resource, and NO_LOCATION stores -1 rather than a
     * string resource for its negative button label.
     */
    public enum DialogMode {
        /**
         * The location provider is enabled, but no location is available.
         */
        NO_LOCATION(R.string.location_dialog_title_no_location,
                R.string.location_dialog_message_gps_disabled,
                R.string.action_ok_title,
                -1),

        /**
         * The location provider is disabled.
         */
        LOCATION_SERVICE_DISABLED(
                R.string.location_dialog_title_location_service_disabled,
                R.string.location_dialog_message_gps_disabled,
                R.string.action_ok_title,
                R.string.action_cancel),

        /**
         * The location permission is not granted.
         */
        NO_PERMISSION(
                R.string.location_dialog_title_no_location_permission,
                R.string.location_dialog_message_gps_disabled,
                R.string.action_ok_title,
                R.string.permission_request_dialog_negative_button_text);


        private final int title;
        private final int message;
        private final int positiveButtonText;
        private final int negativeButtonText;

        DialogMode(int title, int message, int positiveButtonText, int negativeButtonText) {
            this.title = title;
            this.message = message;
            this.positiveButtonText = positiveButtonText;
            this.negativeButtonText = negativeButtonText;
        }

        @Nullable
        public static DialogMode forStatus(LocationStatus status, Location location) {

            // The location matters only for an enabled provider, where a null location gives
            // NO_LOCATION; for PERMISSION_NOT_GRANTED and LOCATION_PROVIDER_DISABLED it is
            // ignored.
            if (status == LocationStatus.LOCATION_PROVIDER_ENABLED && location == null) {
                return NO_LOCATION;
            } else if (status == LocationStatus.PERMISSION_NOT_GRANTED) {
                return NO_PERMISSION;
            } else if (status == LocationStatus.LOCATION_PROVIDER_DISABLED) {
                return LOCATION_SERVICE_DISABLED;
            }

            // Reached for any other status, or for an enabled provider that has a location; for
            // example, (LOCATION_PROVIDER_ENABLED, non-null fix) logs "... location is available:
            // true" and returns null.
            Logger.log("NO DialogMode for " + status.name() +
                    " and location is available: " + (location != null));
            return null;
        }
    }

    public interface Callback {
    }
}
