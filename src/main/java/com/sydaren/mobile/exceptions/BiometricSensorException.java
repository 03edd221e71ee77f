/*
 * Error with code 0 whose title and info come from ErrorMessages, while getMessage replaces the
 * exception text with a decoded prefix followed by that code.
 */
package com.sydaren.mobile.exceptions;

import android.content.Context;

import com.sydaren.mobile.impl.MessageOverride;
import com.sydaren.mobile.impl.ErrorMessages;
import com.sydaren.mobile.impl.NonNullParam;

import strings.StringDecoder;

public class BiometricSensorException extends LocalizedError {

    /**
     * Protected, so only subclasses or same-package code create it, and because the field is final
     * every instance carries code 0.
     */
    protected BiometricSensorException() {
        super(0);
    }

    @Override
    public String getInfo(@NonNullParam final Context context) {
        return ErrorMessages.infoFor(context, getErrorCode2());
    }

    @Override
    public String getTitle(@NonNullParam final Context context) {
        return ErrorMessages.titleFor(context, getErrorCode2());
    }

    @MessageOverride
    @Override
    public String getMessage() {
        return StringDecoder.decode(31601) + getErrorCode2();
    }

}
