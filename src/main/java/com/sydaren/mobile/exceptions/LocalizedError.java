/*
 * Unchecked base error that carries an integer code and has subclasses supply a localized title
 * and info text from an Android Context. fromException maps arbitrary exceptions onto this
 * hierarchy so the UI can show any failure the same way.
 */
package com.sydaren.mobile.exceptions;

import android.content.Context;

import com.sydaren.mobile.impl.NonNullParam;
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKException;
import com.cyvevex.message.exception.SecureMessagingSDKException;

public abstract class LocalizedError extends RuntimeException {
    private final int errorCode;

    public LocalizedError(final int errorCode) {
        this.errorCode = errorCode;
    }

    public abstract String getInfo(@NonNullParam Context context);

    public abstract String getTitle(@NonNullParam Context context);

    /**
     * Checks types in order: messaging SDK errors become TransactionException, scanner errors keep
     * their own code, existing LocalizedErrors pass through unchanged, and anything else, null
     * included, becomes code 77.
     */
    public static LocalizedError fromException(final Exception exception) {
        if (exception instanceof SecureMessagingSDKException)
            return new TransactionException((SecureMessagingSDKException) exception);
        else if (exception instanceof QRCodeScannerSDKException)
            return new BaseLocalizedError(((QRCodeScannerSDKException) exception).getErrorCode());
        else if (exception instanceof LocalizedError)
            return (LocalizedError)exception;
        else
            return new BaseLocalizedError();
    }

    public int getErrorCode2() {
        return errorCode;
    }
}
