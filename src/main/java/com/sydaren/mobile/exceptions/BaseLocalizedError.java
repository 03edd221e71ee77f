/*
 * Generic LocalizedError whose title and info text are both looked up in ErrorMessages by the
 * stored error code.
 */
package com.sydaren.mobile.exceptions;

import android.content.Context;

import com.sydaren.mobile.impl.ErrorMessages;
import com.sydaren.mobile.impl.NonNullParam;

public class BaseLocalizedError extends LocalizedError {
    /**
     * Uses the fixed code 77, which fromException also falls back to for exceptions it does not
     * recognise.
     */
    public BaseLocalizedError() {
        super(77);
    }

    public BaseLocalizedError(final int code) {
        super(code);
    }

    @Override
    public String getInfo(@NonNullParam final Context context) {
        return ErrorMessages.infoFor(context, getErrorCode2());
    }

    @Override
    public String getTitle(@NonNullParam final Context context) {
        return ErrorMessages.titleFor(context, getErrorCode2());
    }
}
