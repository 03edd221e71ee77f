/*
 * Built by SDKLocalizedException.wrap from a secure messaging SDK error, taking the code from that
 * error's a() accessor. The display text stays the parent's code-based mapping.
 */
package com.sydaren.mobile.error.exceptions;

import android.content.Context;

import com.sydaren.mobile.Resources2;
import com.cyvevex.message.exception.SecureMessagingSDKException;

import strings.StringDecoder;

public class TransactionException
extends SDKLocalizedException {

    public TransactionException(
            SecureMessagingSDKException error) {
        // A null error throws NullPointerException here; wrap passes only errors that matched
        // instanceof, which are never null.
        super(error.a());
    }

    @Override
    public String toShortText(Context context) {
        return context
            .getString(Resources2.string.error_title_default);
    }

    @Override
    public String getMessage() {
        return StringDecoder.decode(37306)
                + getCode();
    }

}
