package com.sydaren.mobile.impl;

import android.widget.TextView;

import com.SydaRenMobile.R;
import com.sydaren.mobile.api.generated.models.LTEnumDeviceActivationStatus;

/** Binding helpers of the device rows: a device's activation status shown as its label. */
public final class BindingsUtils {
    private BindingsUtils() { }

    /** Shows the label of [status]; an unknown (null) status leaves the text empty. */
    public static void setStatus(TextView view, LTEnumDeviceActivationStatus status) {
        if (status == null) {
            view.setText(null);
            return;
        }
        int label;
        switch (status) {
            case REGISTERED: label = R.string.device_status_registered; break;
            case ACTIVATED: label = R.string.device_status_activated; break;
            case DEACTIVATED: label = R.string.device_status_deactivated; break;
            case SUSPENDED: label = R.string.device_status_suspended; break;
            case TEMPORARY_SUSPENDED: label = R.string.device_status_temporary_suspended; break;
            default: label = R.string.device_status_activation_in_progress; break;
        }
        view.setText(label);
    }
}
