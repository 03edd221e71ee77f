package com.sydaren.mobile.impl;

import android.content.Context;

import com.SydaRenMobile.R;

/** Title and info text of an error shown by its code. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String titleFor(Context context, int code) {
        return context.getString(R.string.error_title_default);
    }

    public static String infoFor(Context context, int code) {
        return context.getString(R.string.generic_error) + " (" + context.getString(R.string.error_code_format, code) + ")";
    }
}
