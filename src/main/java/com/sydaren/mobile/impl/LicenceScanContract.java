package com.sydaren.mobile.impl;

/**
 * Reading the Digipass licence for an activation; the scanner reports to its listener and callback.
 * The offline flow scans licence messages, the online flow reads the licence the server gave for the
 * device; each presenter listens to the results of its own flow.
 */
public interface LicenceScanContract {

    interface LicenceScanner {
        /** Activates the licence of a scanned licence message; the device code goes to the listener. */
        void processScanResult(String scanned, LicenceScanCallback callback, LicenceScanListener listener);

        /** Reads the licence of an online activation; its code goes to the listener. A scanner of the offline flow reads none. */
        default void scanLicence(String deviceKey, LicenceScanListener listener, LicenceScanCallback callback) {
            callback.onFailure(new UnsupportedOperationException());
        }
    }

    interface LicenceScanListener {
        /** The device code of a scanned licence (offline flow). */
        default void onSignatureReceived(String code) {
        }

        /** The code of the licence read for an online activation. */
        default void onLicenceCodeScanned(String code) {
        }
    }

    interface LicenceScanCallback {
        void onFailure(Exception exception);
    }
}
