package com.sydaren.mobile.impl;

/** Reading the Digipass licence for an activation; the scanner reports to its listener and callback. */
public interface LicenceScanContract {

    interface LicenceScanner {
        void scanLicence(String deviceKey, LicenceScanListener listener, LicenceScanCallback callback);
    }

    interface LicenceScanListener {
        void onLicenceCodeScanned(String code);
    }

    interface LicenceScanCallback {
        void onFailure(Exception exception);
    }
}
