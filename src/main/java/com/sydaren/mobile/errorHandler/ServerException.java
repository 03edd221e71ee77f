/*
 * An unchecked exception that carries an error code string, with equality, hashing and text form
 * all based on that code alone.
 */
package com.sydaren.mobile.errorHandler;

import com.sydaren.mobile.impl.DataModelMarker;
import kotlin.jvm.internal.Intrinsics;
import com.sydaren.mobile.impl.Metadata;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;

import strings.StringDecoder;

@Metadata
@DataModelMarker
public final class ServerException extends RuntimeException {
    @NonNull
    private final String errorCode;

    public ServerException(@NonNull String errorCode) {
        // A null code throws at once; no message or cause is passed on, so RuntimeException is
        // built with neither.
        Intrinsics.checkNotNullParameter(errorCode, StringDecoder.decode(19509));
        this.errorCode = errorCode;
    }

    @NonNull
    public final String getErrorCode() {
        return this.errorCode;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ServerException) {
                ServerException serverException = (ServerException) other;
                // Two exceptions with the same code are equal whatever their stack traces, which
                // can matter if they are used as map keys or compared in tests.
                if (Intrinsics.areEqual(this.errorCode, serverException.errorCode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String errorCode = this.errorCode;
        if (errorCode != null) {
            return errorCode.hashCode();
        }
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        return StringDecoder.decode(19510) + this.errorCode + StringDecoder.decode(19511);
    }
}
