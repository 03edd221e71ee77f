/*
 * Maps each error code string the server can return to display data: a number placed in the title,
 * a message string resource, a retry flag and an optional title resource. fromCode turns a raw
 * code into an entry by exact, case-sensitive string match, logging and falling back to
 * UNKNOWN_SERVER_ERROR when nothing matches. getTitle formats the entry's number into either its
 * own title or the shared online error title. Numbers are not unique (52, 77 and 78 each appear
 * twice), so only the code string identifies an entry.
 */
package com.sydaren.mobile.errorHandler;

import android.content.Context;

import com.SydaRenMobile.R;
import com.sydaren.mobile.impl.Logger;
import com.sydaren.mobile.impl.NonNullParam;
import androidx.annotation.StringRes;

public enum OnlineError {

    /**
     * The only negative number in the table; getTitle formats -10 into the title like any other
     * number.
     */
    MOBILE_INTERNAL_ERROR("MOBILE_INTERNAL_ERROR", -10, R.string.error_technical, true, -1),

    STEP_ERR_NOORDER("STEP.ERR.NOORDER", 40, R.string.error_incorrect_user_id, true, -1),
    SECURITY_ERROR("SECURITY_ERROR", 41, R.string.error_security, false, -1),
    WRONGDEVICETYPE("WRONGDEVICETYPE", 42, R.string.error_wrong_device_type, false, -1),
    TECHNICAL_ERROR("TECHNICAL_ERROR", 43, R.string.error_technical, false, -1),
    STEP_ERR_NOUSERID("STEP.ERR.NOUSERID", 44, R.string.error_no_userid, true, -1),
    STEP_ERR_FORMUSERID("STEP.ERR.FORMUSERID", 45, R.string.error_userid_invalid_format, true, -1),
    CERTACTINPROGRESS("CERTACTINPROGRESS", 46, R.string.error_certificate_activation_in_progress, false, -1),
    CERTSUSINPROGRESS("CERTSUSINPROGRESS", 47, R.string.error_suspending_in_progress, false, -1),
    CERTREVINPROGRESS("CERTREVINPROGRESS", 48, R.string.error_revoking_in_progress, false, -1),
    CERTERRINPROGRESS("CERTERRINPROGRESS", 49, R.string.error_certificate, false, -1),
    CERTIFICATE_SUSPENDED("CERTIFICATE_SUSPENDED", 50, R.string.error_certificate_suspended, false, -1),
    STEP_ERR_CERTACTIV("STEP.ERR.CERTACTIV", 51, R.string.error_certificate_already_activated, false, -1),
    STEP_ERR_CERTREVOC("STEP.ERR.CERTREVOC", 52, R.string.error_certificate_revoked, false, -1),
    /**
     * Shares number 52 and the message with STEP_ERR_CERTREVOC, so the codes STEP.ERR.CERTREVOC
     * and CERTIFICATE_REVOKED show the same text and title.
     */
    STEP_ERR_CERTREVOC_NEW("CERTIFICATE_REVOKED", 52, R.string.error_certificate_revoked, false, -1),

    ALREADY_ENABLED("ALREADY_ENABLED", 53, R.string.error_certificate_already_enabled, false, -1),

    ALREADY_ACTIVATED("ALREADY_ACTIVATED", 54, R.string.error_certificate_already_activated, false, -1),
    CSSPROXY_ERROR("CSSPROXY_ERROR", 55, R.string.error_device_code, false, -1),
    ERR_LTAS_INSTANCE_IN_WRONG_STATUS("ERR.LTAS_INSTANCE_IN_WRONG_STATUS", 56, R.string.error_instance_in_wrong_status, false, -1),
    ERR_LTAS_INSTANCE_WRONG_FAMILY("ERR.LTAS_INSTANCE_WRONG_FAMILY", 57, R.string.error_incorrect_device_type, false, -1),
    ERR_LTAS_WRONG_DEVICE_CODE("ERR.LTAS_WRONG_DEVICE_CODE", 58, R.string.error_incorrect_device_code, false, -1),

    /**
     * Java identifiers cannot begin with a digit, hence the leading underscore; the code string
     * itself has none.
     */
    _0x00000001("0x00000001", 59, R.string.error_technical, false, -1),
    _0x00000004("0x00000004", 60, R.string.error_technical, false, -1),

    STEP_ERR_ACTCODEKO("STEP.ERR.ACTCODEKO", 61, R.string.error_incorrect_activation_code, true, -1),
    STEP_ERR_PASSFIRSTKO("STEP.ERR.PASSFIRSTKO", 62, R.string.error_initial_password, false, -1),
    STEP_ERR_FAILEDCRED("STEP.ERR.FAILEDCRED", 63, R.string.error_invalid_password, true, -1),

    ERR_OTP_FAILED("ERR.OTP.FAILED", 64, R.string.error_otp_is_incorrect, true, -1),

    ERR_SS_PWD_LOCKED("ERR.SS.PWD.LOCKED", 65, R.string.password_blocked_dialog_message, false, -1),
    ERR_NOT_SUSPENDED("ERR.NOT.SUSPENDED", 66, R.string.error_certificate_not_suspended, false, -1),
    CERT_NOTACTIVATED("CERT.NOTACTIVATED", 67, R.string.error_certificate_not_activated, false, -1),
    ERR_LICENSE_NOT_FOUND("ERR.LICENSE_NOT_FOUND", 68, R.string.error_certificate_not_found, false, -1),
    ERR_AUTHENTICATOR_ERROR("ERR.AUTHENTICATOR.ERROR", 69, R.string.error_invalid_password, true, -1),
    DUPLICATE_DEVICENAME("DUPLICATE.DEVICENAME", 70, R.string.error_duplicate_device_name, true, -1),
    CERTIFICATE_EXPIRED("CERTIFICATE_EXPIRED", 71, R.string.error_certificate_expired, false, -1),
    CERTIFICATE_NOT_YET_VALID("CERTIFICATE_NOT_YET_VALID", 72, R.string.error_certificate_is_not_yet_valid, false, -1),
    VALIDATION_ERROR("VALIDATION_ERROR", 73, R.string.error_technical, false, -1),
    UNKNOWN_SERVER_ERROR("UNKNOWN.SERVER.ERROR", 74, R.string.error_unknown, false, -1),

    CLIENT_APP_VERSION_OUTDATED("ERR.APP.OBSOLETE", 75, R.string.error_client_version_outdated, false, -1),

    LTEC_LONG_ACTIVATION_DISABLED("ERR.LONG.ACTIVATION.DISABLED", 76, R.string.error_long_activation_disabled, false, -1),

    /**
     * These two entries share number 77, the message and the information title, so both server
     * codes look the same to the user; unlike most entries, they supply their own title resource.
     */
    LTEC_SHORT_ACTIVATION_DISABLED("ERR.SHORT.ACTIVATION.DISABLED", 77, R.string.error_short_activation_disabled, false,
            R.string.title_information),
    LTEC_SHORT_ACTIVATION_LOCKED("ERR.SHORT.ACTIVATION.NOT.UNLOCKED", 77, R.string.error_short_activation_disabled, false,
            R.string.title_information),


    ERR_RESET_PWD("STEP.ERR.RESET.PWD", 78, R.string.error_password_must_change, false, -1),
    /**
     * Number 25 breaks the ascending sequence; nothing in this enum relies on the numbers being
     * ordered.
     */
    LTEC_SHORT_ACTIVATION_NEED_QR_CODE("LTEC_SHORT_ACTIVATION_NEED_QR_CODE", 25, R.string.error_technical, false, -1),

    /**
     * Shares number 78 with ERR_RESET_PWD, so the title alone cannot tell these two apart.
     */
    ERR_MAX_ATTEMPT_REACH("ERR.MAX.ATTEMPT.REACH", 78, R.string.error_sms_otp_max_attempts_reached, true, -1),

    /**
     * The code is lower-case and fromCode compares with equals, so only the exact string
     * network_error resolves here.
     */
    NETWORK_ERROR("network_error", 80, R.string.error_network, true, -1),
    NO_SLOTS_SERVER_ERROR("NO_SLOTS", 81, R.string.error_no_slots_found, false, -1),
    USER_ID_TEMPORARY_BLOCKED("ERR.ACTCODE.LOCKED", 82, R.string.error_user_blocked, false, -1),
    NO_QUESTIONS_TRANSLAIONS("NO_QUESTIONS_TRANSLAIONS", 83, R.string.error_technical, false, -1),

    ORELY_ERROR_BUSINESS("ORELY_BUSINESS_ERROR", 90, R.string.error_technical, true, -1),
    ORELY_ERROR_VALIDATION("ORELY_VALIDATION_ERROR", 91, R.string.error_technical, true, -1),
    ORELY_ERROR_TECHNICAL("ORELY_ERROR_TECHNICAL", 92, R.string.error_technical, false, -1),

    CLIENT_APP_MISS_LOC_PERM("CLIENT_APP_MISS_LOC_PERM", 93, R.string.alert_body_error_location, true, -1),


    LTEC_ORDER_HAS_NO_SMS("ERR.ORDER.NO.SMS", 94, R.string.error_miss_telephone_number, true, -1),
    LTEC_ORDER_HAS_NO_EMAIL("ERR.ORDER.NO.EMAIL", 95, R.string.error_miss_e_mail, true, -1),
    ERR_LTAS_PENDING_DEVICE_ACTIVATION("ERR.LTAS_PENDING_DEVICE_ACTIVATION", 96, R.string.error_pending_device_activation, false, -1),

    ERR_SMS_NUMBER_INVALID("ERR_SMS_NUMBER_INVALID", 97, R.string.error_miss_telephone_number, false, -1),

    ACTIVATION_NEED_DEEP_LINK("LTEC_SHORT_ACTIVATION_NEED_DEEP_LINK", 98, R.string.error_short_activation_disabled, false,
            R.string.title_information),
    ASSOCIATION_LINK_ID_NOT_VALID("LTEC_SHORT_LINK_ID_NOT_VALID", 99, R.string.sms_link_verification_incorrect_data, true, -1),

    /**
     * Numbering jumps to 200 here; this entry reuses the telephone-number message of
     * LTEC_ORDER_HAS_NO_SMS.
     */
    SMS_NOT_SENT("ERR.SMS.NOT.SENT", 200, R.string.error_miss_telephone_number, false, -1),

    CONTEXT_EXPIRED("ERR.CONTEXT_EXPIRED", 201, R.string.error_info_devicebinding_failure, false,
            R.string.offline_activation_message_confirm_restart_activation_title),

    CHAR_NOT_VALID("ERR.CHAR.NOT.VALID", 202, R.string.error_invalid_characters_generic, false, R.string.title_information),

    TERMS_NOT_ACCEPTED("ERR.TERMS.NOT.ACCEPTED", 206, R.string.alert_body_error_terms_and_conditions, false, -1),

    INSTANCE_NOT_USABLE("INSTANCE_NOT_USABLE", 207, R.string.error_device_code, false, -1),
    INSTANCE_IN_WRONG_STATUS("INSTANCE_IN_WRONG_STATUS", 208, R.string.error_device_code, false, -1),
    ;

    public final String code;

    @StringRes
    public final int titleRes;

    public final int message;
    public final boolean retry;
    public final int numericCodeForTitle;

    /**
     * Arguments arrive as code, number, message, retry, title, which differs from the field
     * declaration order. New entries must follow this parameter order, with the title resource
     * last.
     */
    OnlineError(String code, int numericCodeForTitle, @StringRes int message, boolean retry, int titleRes) {
        this.code = code;
        this.numericCodeForTitle = numericCodeForTitle;
        this.message = message;
        this.retry = retry;
        this.titleRes = titleRes;
    }

    public static OnlineError fromCode(String value) {
        // Linear scan over all entries comparing code strings with equals; a null value matches
        // none and reaches the fallback. Example: ERR.OTP.FAILED returns ERR_OTP_FAILED, while
        // err.otp.failed is logged and becomes UNKNOWN_SERVER_ERROR.
        for (OnlineError err : OnlineError.values())
            if (err.code.equals(value))
                return err;

        Logger.error("unexpected error from server: %s", value);
        return UNKNOWN_SERVER_ERROR;
    }

    // A titleRes of -1 means the generic online error title is used
    public String getTitle(@NonNullParam Context context) {
        if (titleRes != -1) {
            // The number is passed as a format argument; for example, CONTEXT_EXPIRED calls
            // getString with its own title resource and 201.
            return context.getString(titleRes, numericCodeForTitle);
        } else {
            // Most entries land here; for example, ERR_OTP_FAILED formats the shared title with
            // 64.
            return context.getString(R.string.error_online_title, numericCodeForTitle);
        }
    }
}
