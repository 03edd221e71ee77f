package com.sydaren.mobile.impl;

/**
 * Creating the Digipass instance of an activation; the scanner reports to its callback and listener.
 * The offline flow scans the activation message, the online flow takes the instance data the server
 * gave; each presenter listens to the results of its own flow.
 */
public interface InstanceScanContract {

    interface InstanceScanner {
        /** Takes a scanned activation message as the instance to activate; its serial number goes to the listener. */
        void processScanResult(String scanned, InstanceScanCallback callback, InstanceCodeListener listener);

        /** Activates the instance with the PIN (the stored data); the code for the bank goes to the listener. */
        void startActivation(byte[] data, boolean isTransferActivation, InstanceScanCallback callback, InstanceCodeListener listener);

        /** Creates the instance of an online activation; the listener is then asked for a PIN or biometrics. A scanner of the offline flow creates none. */
        default void scanInstance(String instanceData, InstanceScanCallback callback, InstanceCodeListener listener) {
            callback.onFailure(new UnsupportedOperationException());
        }

        /** Unlocks the online activation's instance with its protected key. A scanner of the offline flow unlocks none. */
        default void unlockInstance(byte[] encryptedKey, boolean useBiometrics, InstanceScanCallback callback, InstanceCodeListener listener) {
            callback.onFailure(new UnsupportedOperationException());
        }
    }

    interface InstanceScanCallback {
        /** The data the PIN step stores (offline flow). */
        default void onDeviceCheckStepReceived(byte[] deviceCheckStep) {
        }

        void onFailure(Exception exception);
    }

    /** The code for the bank comes as onSignatureReceived, as the licence's device code does. */
    interface InstanceCodeListener extends LicenceScanContract.LicenceScanListener {
        /** The serial number of the scanned instance (offline flow). */
        default void onInstanceCodeReceived(String instanceCode) {
        }

        /** The online activation's instance is ready and must be protected by a PIN or biometrics. */
        default void onPinOrBiometricsRequested() {
        }
    }
}
