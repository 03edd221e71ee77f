/*
 * Base unchecked exception that also implements AppError. It carries an integer code, maps known
 * codes to localized strings, and offers wrap to convert any throwable into this hierarchy.
 * Subclasses override the display or short text for their category, while getCode stays shared.
 */
package com.sydaren.mobile.error.exceptions;

import android.content.Context;

import com.sydaren.mobile.Resources2;
import com.sydaren.mobile.impl.AppError;
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKException;
import com.cyvevex.message.exception.SecureMessagingSDKException;

public abstract class SDKLocalizedException
extends
    RuntimeException
implements
    AppError
{
    /**
     * Fixed at construction; it drives the resource choice in toDisplayText.
     */
    public final int code;

    public SDKLocalizedException(int code) {
        this.code = code;
    }

    public static SDKLocalizedException wrap(Throwable error)
    {
        // Checks run in order: a secure messaging error becomes a TransactionException; a QR
        // scanner error keeps its code in a BaseSDKLocalizedError; anything else that is not
        // already an SDKLocalizedException, including null because instanceof is false for it,
        // becomes a default BaseSDKLocalizedError; an existing SDKLocalizedException is returned
        // unchanged.
        if (error instanceof SecureMessagingSDKException) {
            return new TransactionException(
                (SecureMessagingSDKException) error);
        }
        else if (error instanceof QRCodeScannerSDKException) {
            return new BaseSDKLocalizedError(
                ((QRCodeScannerSDKException)error).getErrorCode());
        } else if (!(error instanceof SDKLocalizedException)) {
            return new BaseSDKLocalizedError();
        }
        return (SDKLocalizedException) error;
    }

    @Override
    public String toDisplayText(Context context) {
        int errorRes;
        // Codes -4842, -4070, 0 and 1 all map to the common message, and -4071 and -4031 share the
        // channel message; any unlisted code, for example -1, falls to the default message.
        switch (code) {
            case -4842:
                errorRes = Resources2.string.error_message_common;
                break;
            case -4077:
                errorRes = Resources2.string.error_message_4077;
                break;
            case -4071:
            case -4031:
                errorRes = Resources2.string.error_message_channel;
                break;
            case -4070:
            case 0:
            case 1:
                errorRes = Resources2.string.error_message_common;
                break;
            default:
                errorRes = Resources2.string.error_message_default;
                break;
        }
        return context
                .getString(errorRes);
    }

    @Override
    public String toShortText(Context context) {
        // Returns the same title for every code; subclasses override this to give a
        // category-specific title.
        return context
                .getString(Resources2.string.error_title_default);
    }

    @Override
    public int getCode() {
        return code;
    }
}
