/*
 * Gives a status byte, a flag byte, a counter, a serial number and the full response of a
 * secure-storage reply. The nested implementation builds a new response on every call from two
 * values read from secure storage and passed to DigipassHelper.deriveKey. Storage failures and
 * nonzero return codes surface as ResponseGenerationException. The status, flag and serial getters
 * record that failure with Crashlytics and return a fallback instead.
 */
package com.sydaren.mobile.impl;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sydaren.mobile.error.exceptions.ResponseGenerationException;
import com.sydaren.mobile.error.exceptions.SecureStorageException;

public interface ResponseSource {
    byte getStatusByte();
    byte getFlagByte();
    int getCounter();
    StorageResponse getResponse();

    String getSerialNumber();

    class SecureStorageResponseSource implements ResponseSource {

        public final SecureStorage secureStorage;
        public final int counter;

        public SecureStorageResponseSource(SecureStorage secureStorage, AppConfig config) {
            this.secureStorage = secureStorage;
            // Read once here; getCounter returns this value without touching storage.
            this.counter = PinConfigRules.getCounter(config);
        }

        @Override
        public byte getStatusByte() {
            // Any failure, checked or unchecked, is reported and gives status 0x00.
            try {
                return getResponse().getStatus();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return 0x00;
        }

        @Override
        public byte getFlagByte() {
            try {
                // Only ResponseGenerationException is caught here, so other exceptions reach the
                // caller.
                return getResponse().getFlags();
            } catch (ResponseGenerationException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return 0x00;
        }

        @Override
        public int getCounter() {
            return this.counter;
        }

        @Override
        public StorageResponse getResponse() {
            // Nothing is cached, so every getter call repeats the storage reads and the
            // derivation.
            StorageResponse response;
            try {
                final byte[] clientEphemeralPublicKey = this.secureStorage.getDeviceVersion();
                response = DigipassHelper.deriveKey(this.secureStorage.getSerialVersion(), clientEphemeralPublicKey);
            } catch (SecureStorageException e) {
                // A storage failure becomes a response carrying the exception's code, so the
                // return-code check below handles it like a failed derivation.
                response = new StorageResponse(e.getCode());
            }
            // A nonzero return code is thrown with that code, and only code 0 gives a returned
            // response.
            if (response.getReturnCode() != 0) {
                throw new ResponseGenerationException(response.getReturnCode());
            }
            return response;
        }

        @Override
        public String getSerialNumber() {
            try {
                return getResponse().getSerialNumber();
            } catch (ResponseGenerationException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // The fallback serial comes from the string table when the response cannot be built.
            return StringTable.StringLookup.get(676);
        }
    }
}
