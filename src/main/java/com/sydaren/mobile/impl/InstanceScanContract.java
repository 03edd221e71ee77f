package com.sydaren.mobile.impl;

/** Creating and unlocking the Digipass instance of an activation; the scanner reports to its callback and listener. */
public interface InstanceScanContract {

    interface InstanceScanner {
        void scanInstance(String instanceData, InstanceScanCallback callback, InstanceCodeListener listener);

        void unlockInstance(byte[] encryptedKey, boolean useBiometrics, InstanceScanCallback callback, InstanceCodeListener listener);
    }

    interface InstanceScanCallback {
        void onFailure(Exception exception);
    }

    interface InstanceCodeListener {
        /** The instance is ready and must be protected by a PIN or biometrics. */
        void onPinOrBiometricsRequested();
    }
}
