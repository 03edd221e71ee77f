package de.valvidex.sdk.util;

import android.content.Context;

import de.valvidex.sdk.R;

/**
 * Texts of the SDK screens. A text is named by a key such as "js.mobile.stored.identity.title";
 * a string resource of that name (dots as underscores) wins, else the given default resource.
 */
public final class Util_Strings {
    public static final int LOCAL_KEY_INSTANT_ERROR_TITLE = R.string.idnow_instant_error_title;
    public static final int LOCAL_KEY_INSTANT_ERROR_DESC = R.string.idnow_instant_error_desc;
    public static final int LOCAL_KEY_INSTANT_VERIFY_TITLE = R.string.idnow_instant_verify_title;
    public static final int LOCAL_KEY_INSTANT_VERIFY_DESC = R.string.idnow_instant_verify_desc;
    public static final int LOCAL_KEY_INSTANT_VERIFY_CONTINUE_IDENTIFICATION =
            R.string.idnow_instant_verify_continue_identification;
    public static final int LOCAL_KEY_INSTANT_VERIFY_QUIT = R.string.idnow_instant_verify_quit;
    public static final int LOCAL_KEY_IDENTITY_TITLE = R.string.idnow_identity_title;
    public static final int LOCAL_KEY_IDENTITY_DESCRIPTION = R.string.idnow_identity_description;
    public static final int LOCAL_KEY_AGREEMENTS_TITLE = R.string.idnow_agreements_title;
    public static final int LOCAL_KEY_IDENTITY_CONFIRM = R.string.idnow_identity_confirm;
    public static final int LOCAL_KEY_IDENTITY_DECLINE = R.string.idnow_identity_decline;
    public static final int LOCAL_KEY_IDENTITY_NOTE = R.string.idnow_identity_note;

    private Util_Strings() {
    }

    /** The text of the key; with neither a resource of that name nor a default, "". */
    public static String getStringWithDefault(Context context, String key, Integer defaultResId) {
        int id = context.getResources().getIdentifier(key.replace('.', '_'), "string",
                context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        return defaultResId == null ? "" : context.getString(defaultResId);
    }
}
