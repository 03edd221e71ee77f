/*
 * Wraps an AppError raised during passcode checks together with attempt counters. Display text is
 * delegated to that error, except in the blocked case, where the remaining attempts are formatted
 * into a localized message. retryCount is exposed as the item size.
 */
package com.sydaren.mobile.error.exceptions;

import android.content.Context;

import com.sydaren.mobile.Resources2;
import com.sydaren.mobile.impl.ItemSizeProvider;
import com.sydaren.mobile.error.InternalAppError;
import com.sydaren.mobile.impl.AppError;

public class PasscodeCodeException
extends SDKLocalizedException
        implements ItemSizeProvider {

    /**
     * Read only by the blocked message in toDisplayText.
     */
    public final int remainingAttempts;
    public final AppError errorSource;

    public int retryCount;

    public PasscodeCodeException(
        AppError errorSource,
        int remainingAttempts,
        int retryCount
    ) {
        // Reuses the source's code so getCode matches the wrapped error; a null errorSource throws
        // NullPointerException here.
        super(errorSource.getCode());
        this.remainingAttempts = remainingAttempts;
        this.retryCount = retryCount;
        this.errorSource = errorSource;
    }

    @Override
    public String toDisplayText(
            Context context
    ) {
        // Reference comparison with the blocked constant; for example, remainingAttempts 3 is
        // substituted into the blocked string's format placeholder.
        if (errorSource == InternalAppError.WRONG_DIGIPASS_SECRET_BLOCKED) {
            return String.format(
                context
                    .getString(Resources2.string.error_message_passcode_blocked),
                    remainingAttempts
            );
        }
        return errorSource.toDisplayText(context);
    }

    @Override
    public String toShortText(Context context) {
        return errorSource.toShortText(context);
    }

    /**
     * Returns the mutable retryCount, so the reported size can change after construction.
     */
    @Override
    public int getItemSize() {
        return retryCount;
    }
}
