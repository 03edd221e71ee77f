/*
 * Secure-channel error whose display text and short text ignore the code and always use fixed
 * strings. Only getMessage exposes the code, appending it to a decoded prefix.
 */
package com.sydaren.mobile.error.exceptions;

import android.content.Context;

import com.sydaren.mobile.Resources2;

import strings.StringDecoder;

public class SecureChannelException
extends SDKLocalizedException {

    public SecureChannelException(int errorCode) {
        super(errorCode);
    }

    @Override
    public String toDisplayText(
            Context context
    ) {
        return context
            .getString(Resources2.string.error_message_secure_channel);
    }

    @Override
    public String toShortText(Context context) {
        // Uses the channel message as the short text, which is the same resource the parent maps
        // codes -4071 and -4031 to.
        return context
            .getString(Resources2.string.error_message_channel);
    }

    @Override
    public String getMessage() {
        return StringDecoder.decode(11492)
                + getCode();
    }
}
