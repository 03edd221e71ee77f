package com.sydaren.mobile.impl;

/** Reading the Digipass licence for an activation; the scanner reports to its listener and callback. */
public interface LicenceScanContract {

    interface LicenceScanner {
        void scanLicence(String deviceKey, LicenceScanListener listener, LicenceScanCallback callback);

        /** The offline activation's call: the scanned licence message is the key read. */
        default void processScanResult(String scanned, LicenceScanCallback callback, LicenceScanListener listener) {
            scanLicence(scanned, listener, callback);
        }
    }

    interface LicenceScanListener {
        /** The licence's device code, which the user hands to the bank. */
        default void onLicenceCodeScanned(String code) {
            onSignatureReceived(code);
        }

        /** The offline activation's name for the same code. */
        default void onSignatureReceived(String code) {
        }
    }

    interface LicenceScanCallback {
        void onFailure(Exception exception);
    }
}
