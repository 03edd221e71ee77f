package com.sydaren.mobile.impl;

import android.widget.TextView;

import com.SydaRenMobile.R;
import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse;

/** Binding adapter of the certificate's status label; no certificate clears it. */
public final class StatusBindingAdapters {
    private StatusBindingAdapters() {}

    public static void setCertificateStatus(TextView view, LTCertificateDataResponse.Status status) {
        if (status == null) {
            view.setText(null);
            return;
        }
        switch (status) {
            case ACT: view.setText(R.string.certificate_status_act); break;
            case EXP: view.setText(R.string.certificate_status_exp); break;
            case REV: view.setText(R.string.certificate_status_rev); break;
            default: view.setText(R.string.certificate_status_sus); break;
        }
    }
}
