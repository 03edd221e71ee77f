/*
 * Secure-storage error that always shows the same storage message and the default title whatever
 * its code. getMessage appends the code to a decoded prefix.
 */
package com.sydaren.mobile.error.exceptions;

import android.content.Context;

import com.sydaren.mobile.Resources2;

import strings.StringDecoder;

public class SecureStorageException
extends SDKLocalizedException {

    public SecureStorageException(int errorCode) {
        super(errorCode);
    }

    @Override
    public String toDisplayText(
            Context context
    ) {
        // Because the code is ignored here, storage errors with different codes look the same to
        // the user; the code is visible only through getMessage.
        return context
            .getString(Resources2.string.error_message_secure_storage);
    }

    @Override
    public String toShortText(Context context) {
        return context
            .getString(Resources2.string.error_title_default);
    }

    @Override
    public String getMessage() {
        return StringDecoder.decode(42600)
                + getCode();
    }
}
