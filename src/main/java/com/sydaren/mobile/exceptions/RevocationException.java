/*
 * Checked GeneralSecurityException subtype holding only a message, which lets callers catch it
 * apart from other security failures.
 */
package com.sydaren.mobile.exceptions;

import com.sydaren.mobile.impl.NonNull;

import java.security.GeneralSecurityException;

public final class RevocationException extends GeneralSecurityException {

    public RevocationException(@NonNull String message) {
        super(message);
    }
}
