/*
 * Passcode error that keeps the remaining and used attempt counts next to its code. For code 18
 * the info text reports the attempts left; otherwise title and info come from ErrorMessages.
 */
package com.sydaren.mobile.exceptions;

import android.content.Context;

import com.SydaRenMobile.R;
import com.sydaren.mobile.impl.ErrorMessages;
import com.sydaren.mobile.impl.NonNullParam;

public class PasscodeCodeException extends LocalizedError {

    private final int attemptsLeft;
    private int attemptsUsed;

    public PasscodeCodeException(final int errorCode, final int attemptsLeft, final int attemptsUsed) {
        super(errorCode);
        this.attemptsLeft = attemptsLeft;
        this.attemptsUsed = attemptsUsed;
    }

    @Override
    public String getInfo(@NonNullParam final Context context) {
        // Only code 18 uses the tries string, for example attemptsLeft 2 formats the number 2 into
        // error_pincode_tries; any other code falls through to ErrorMessages.
        if (getErrorCode2() == 18) {
            return String.format(context.getString(R.string.error_pincode_tries), attemptsLeft);
        }
        return ErrorMessages.infoFor(context, getErrorCode2());
    }

    @Override
    public String getTitle(@NonNullParam final Context context) {
        return ErrorMessages.titleFor(context, getErrorCode2());
    }

    public int getAttemptsUsed() {
        return attemptsUsed;
    }
}
