/*
 * Error carrying a caller-chosen code, with title and info from ErrorMessages and a getMessage
 * built from a decoded prefix plus the code.
 */
package com.sydaren.mobile.exceptions;

import android.content.Context;

import com.sydaren.mobile.impl.MessageOverride;
import com.sydaren.mobile.impl.ErrorMessages;
import com.sydaren.mobile.impl.NonNullParam;

import strings.StringDecoder;

public class LicenseHexParseException extends LocalizedError {

    public LicenseHexParseException(final int errorCode) {
        super(errorCode);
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
        return StringDecoder.decode(33374) + getErrorCode2();
    }
}
