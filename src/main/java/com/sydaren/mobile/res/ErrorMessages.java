package com.sydaren.mobile.res;

/** The texts of the second factor on another device (VTS), under the names its view model uses. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static final int otpError = com.SydaRenMobile.R.string.online_activation_authentication_error_vts_otp_invalid;
    public static final int primaryText = com.SydaRenMobile.R.string.vts_scan_description;
    public static final int headerText = com.SydaRenMobile.R.string.second_factor_vts_title;
    public static final int secondaryText = com.SydaRenMobile.R.string.online_activation_authentication_lost_device_title;
}
