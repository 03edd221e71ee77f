/*
 * Localized error whose info and title strings are looked up in ErrorMessages by getErrorCode2(),
 * resolved against the caller's Context.
 */
package com.sydaren.mobile.exceptions;

import android.content.Context;

import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.ErrorMessages;

public final class DeactivationStatusSyncError extends LocalizedError {

    public DeactivationStatusSyncError() {
        super(27);
    }

    @NonNull
    @Override
    public String getInfo(@NonNull Context context) {
        // Uses the same key as getTitle, so the info and title texts describe one error.
        return ErrorMessages.infoFor(context, getErrorCode2());
    }

    @NonNull
    @Override
    public String getTitle(@NonNull Context context) {
        return ErrorMessages.titleFor(context, getErrorCode2());
    }
}
