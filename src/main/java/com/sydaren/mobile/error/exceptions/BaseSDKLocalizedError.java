/*
 * Fallback localized error that SDKLocalizedException.wrap uses for throwables it does not
 * recognize, with its code defaulting to the internal-error code.
 */
package com.sydaren.mobile.error.exceptions;

import android.content.Context;

import com.sydaren.mobile.error.InternalAppError;

@Deprecated
public class BaseSDKLocalizedError
        extends
            SDKLocalizedException {

    /**
     * Code used by the no-argument constructor, read from InternalAppError.INTERNAL_ERROR when the
     * class initializes.
     */
    public static final int DEFAULT_CODE =
            InternalAppError.INTERNAL_ERROR.getCode();

    public final String customMessage = null;

    public BaseSDKLocalizedError() {
        super(DEFAULT_CODE);
    }

    public BaseSDKLocalizedError(int errorCode) {
        super(errorCode);
    }

    @Override
    public String toDisplayText(
            Context context
    ) {
        // A non-null customMessage takes precedence over the code-based text that the parent
        // picks.
        if (customMessage != null) {
            return customMessage;
        }
        return super.toDisplayText(context);
    }
}
