/*
 * Wraps a messaging SDK exception, taking its code from that exception's a() value. The info text
 * comes from ErrorMessages by code, while the title is always the fixed transaction-failure
 * string.
 */
package com.sydaren.mobile.exceptions;

import android.content.Context;

import com.SydaRenMobile.R;
import com.sydaren.mobile.impl.MessageOverride;
import com.sydaren.mobile.impl.ErrorMessages;
import com.sydaren.mobile.impl.NonNullParam;
import com.cyvevex.message.exception.SecureMessagingSDKException;

import strings.StringDecoder;

public class TransactionException extends LocalizedError {

    /**
     * e must not be null, since its a() is called directly, and only that value is kept from it.
     */
    public TransactionException(final SecureMessagingSDKException e) {
        super(e.a());
    }

    @Override
    public String getInfo(@NonNullParam final Context context) {
        return ErrorMessages.infoFor(context, getErrorCode2());
    }

    @Override
    public String getTitle(@NonNullParam final Context context) {
        return context.getString(R.string.error_title_transaction_failure);
    }

    @MessageOverride
    @Override
    public String getMessage() {
        return StringDecoder.decode(20596) + getErrorCode2();
    }

}
