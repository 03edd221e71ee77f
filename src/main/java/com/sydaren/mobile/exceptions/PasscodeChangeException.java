/*
 * Error with code 0 whose title and info come from ErrorMessages, while getMessage yields a
 * decoded prefix followed by that code.
 */
package com.sydaren.mobile.exceptions;

import android.content.Context;

import com.sydaren.mobile.impl.MessageOverride;
import com.sydaren.mobile.impl.ErrorMessages;
import com.sydaren.mobile.impl.NonNullParam;

import strings.StringDecoder;

public class PasscodeChangeException extends LocalizedError {

    /**
     * The only constructor is protected and passes 0, so every instance carries code 0.
     */
    protected PasscodeChangeException() {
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
        return StringDecoder.decode(11660) + getErrorCode2();
    }


}
