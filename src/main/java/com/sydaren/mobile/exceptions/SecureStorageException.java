/*
 * Error whose title and info are fixed secure-storage failure strings whatever the code; the code
 * surfaces only through getMessage, appended to a decoded prefix.
 */
package com.sydaren.mobile.exceptions;

import android.content.Context;

import com.SydaRenMobile.R;
import com.sydaren.mobile.impl.MessageOverride;
import com.sydaren.mobile.impl.NonNullParam;

import strings.StringDecoder;

public class SecureStorageException extends LocalizedError {
    public SecureStorageException(final int errorCode) {
        super(errorCode);
    }

    @Override
    public String getInfo(@NonNullParam final Context context) {
        // The code is ignored, so all storage failures show identical dialog text and only
        // getMessage tells them apart.
        return context.getString(R.string.error_info_securestorage_failure);
    }

    @Override
    public String getTitle(@NonNullParam final Context context) {
        return context.getString(R.string.error_title_securestorage_failure);
    }

    @MessageOverride
    @Override
    public String getMessage() {
        return StringDecoder.decode(35423) + getErrorCode2();
    }
}
