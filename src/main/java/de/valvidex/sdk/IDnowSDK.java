package de.valvidex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.valvidex.sdk.Activities.entry.Activities_EntryActivity;

/**
 * Entry point of the identification SDK. The host activity initializes it, sets the options and
 * starts an identification with its token; the result comes back to that activity's
 * onActivityResult with request code REQUEST_ID_SDK and result code 1 (failed), 2 (done) or 3
 * (cancelled).
 */
public class IDnowSDK {

    public static final int REQUEST_ID_SDK = 2;

    public static final int MESSAGE_ID_FAILED = R.string.idnow_message_id_failed;
    public static final int MESSAGE_USER_CANCELED = R.string.idnow_message_user_canceled;
    public static final int MESSAGE_WRONG_TOKEN = R.string.idnow_message_wrong_token;

    /** Name of the SharedPreferences that hold the SDK settings. */
    public static final String PREFERENCES = "de.valvidex.sdk";

    private static final IDnowSDK instance = new IDnowSDK();

    /** Result code of the running identification, 0 while none is known. */
    public static int RESULT_CODE = 0;
    public static Intent RESULT_INTENT = null;

    /** Language of the identification; empty means the device language. */
    public static String language = "";

    private static String transactionToken = null;
    private static boolean loggingEnabled = true;
    private static final boolean showIDnowLogo = true;
    private static final boolean showPoweredBy = true;
    private static final boolean allowHttpConnections = false;
    private static final boolean allowInvalidCertificates = false;

    private Context appContext;
    private Activity callingActivity;

    public static IDnowSDK getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setCallingActivity(Activity activity) {
        callingActivity = activity;
    }

    public void initialize(Activity activity, String companyId, String language) {
        if (activity == null || companyId == null || companyId.isEmpty()) {
            throw new IllegalArgumentException("initialize needs an activity and a company id");
        }
        this.callingActivity = activity;
        this.appContext = activity.getApplicationContext();
        IDnowSDK.language = language == null ? "" : language;
    }

    /**
     * Starts the identification of this token from the activity given to initialize.
     */
    public void start(String token) {
        if (callingActivity == null) {
            throw new IllegalStateException("initialize must be called before start");
        }
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("start needs a transaction token");
        }
        setTransactionToken(token);
        RESULT_CODE = 0;
        RESULT_INTENT = null;
        Intent intent = new Intent(callingActivity, Activities_EntryActivity.class);
        callingActivity.startActivityForResult(intent, REQUEST_ID_SDK);
    }

    /** Records the final result code and data of the identification. */
    public void deliverResult(int resultCode, Intent data) {
        RESULT_CODE = resultCode;
        RESULT_INTENT = data;
    }

    public static void updateResultCode(int resultCode) {
        RESULT_CODE = resultCode;
    }

    public static String getTransactionToken() {
        return transactionToken;
    }

    public static void setTransactionToken(String token) {
        transactionToken = token;
    }

    public static void disableLogging() {
        loggingEnabled = false;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static boolean getShowIDnowLogo() {
        return showIDnowLogo;
    }

    public static boolean getShowPoweredBy() {
        return showPoweredBy;
    }

    public static boolean getAllowHttpConnections() {
        return allowHttpConnections;
    }

    public static boolean getAllowInvalidCertificates() {
        return allowInvalidCertificates;
    }

    public static void setShowVideoOverviewCheck(boolean show, Context context) {
        putSetting(context, "showVideoOverviewCheck", show);
    }

    public static void setShowErrorSuccessScreen(boolean show, Context context) {
        putSetting(context, "showErrorSuccessScreen", show);
    }

    public static void setCallFromHighCallVolumeActivity(boolean fromHighCallVolume, Context context) {
        putSetting(context, "callFromHighCallVolumeActivity", fromHighCallVolume);
    }

    private static void putSetting(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
