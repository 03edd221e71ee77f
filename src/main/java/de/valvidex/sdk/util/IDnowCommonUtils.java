/*
 * Static helpers for the SDK's device and network handling. getClientInfo gathers language,
 * locale, screen size, app version, a system-feature flag and the connection type from
 * getConnectionType into one StartBodyClientInfo. getConnectionType and isNetworkAvailable both
 * read the active network from getNetworkInfo. The remaining helpers convert dp to pixels, take
 * the prefix of a transaction number, and show or hide the soft keyboard through
 * InputMethodManager.
 */
package de.valvidex.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Keep;

import strings.StringDecoder;

import com.sydaren.mobile.impl.kp8;

import de.valvidex.sdk.IDnowSDK;

public class IDnowCommonUtils {
    // Both values are assigned by the static initializer below
    public static final String PLATFORM = null;
    private static final String A_Z_A_Z0_9 = null;

    static {
        // Runs before any static method of this class, so every decode call below can rely on it.
        StringDecoder.initStrings(IDnowCommonUtils.class, 324);
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5.
        return (int) ((float) dp * density + 0.5F);
    }

    /**
     * The context must be an Activity, because the display is reached through a cast to Activity
     * and any other Context throws ClassCastException.
     */
    public static StartBodyClientInfo getClientInfo(Context context) {
        String language;
        // An empty SDK-level language falls back to the device locale's language code.
        if (IDnowSDK.language.isEmpty()) {
            language = context.getResources().getConfiguration().locale.getLanguage();
        } else {
            language = IDnowSDK.language;
        }

        // Full locale string such as de_DE, whereas language holds only the language part.
        String locale = context.getResources().getConfiguration().locale.toString();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        String screenWidth = String.valueOf(size.x);
        String screenHeight = String.valueOf(size.y);
        String appVersionName;
        try {
            // Flags 0 is enough because only versionName is read; if the package lookup fails, a
            // fixed fallback string is used instead.
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = StringDecoder.decode(14455) + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersionName = StringDecoder.decode(14456);
        }

        boolean hasFeature =
                context.getPackageManager().hasSystemFeature(StringDecoder.decode(14457));
        String connectionType = getConnectionType(context);
        String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
        return new StartBodyClientInfo(language, locale, screenWidth, screenHeight, appVersionName,
                StringDecoder.decode(14458),
                StringDecoder.decode(14459), StringDecoder.decode(14460),
                StringDecoder.decode(14461),
                hasFeature, connectionType, androidVersion, Build.MODEL);
    }

    /**
     * Returns a fixed default when there is no connected network, when the type is neither Wi-Fi
     * nor mobile, or for a mobile subtype not listed below; Wi-Fi and each listed mobile subtype
     * map to their own label.
     */
    @kp8
    public static String getConnectionType(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        String resultConnectionType = StringDecoder.decode(14462);
        if (info != null && info.isConnected()) {
            int networkType = info.getType();
            int networkSubType = info.getSubtype();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                resultConnectionType = StringDecoder.decode(14463);
            } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                // Each listed mobile subtype returns its label at once, so only the default case
                // reaches the shared fallback value.
                switch (networkSubType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return StringDecoder.decode(14472);
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return StringDecoder.decode(14475);
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return StringDecoder.decode(14477);
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return StringDecoder.decode(14465);
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return StringDecoder.decode(14474);
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return StringDecoder.decode(14473);
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return StringDecoder.decode(14467);
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return StringDecoder.decode(14478);
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return StringDecoder.decode(14471);
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return StringDecoder.decode(14469);
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return StringDecoder.decode(14464);
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return StringDecoder.decode(14470);
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return StringDecoder.decode(14468);
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return StringDecoder.decode(14466);
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return StringDecoder.decode(14476);
                    default:
                        return resultConnectionType;
                }
            }
        }
        return resultConnectionType;
    }

    /**
     * True only when an active network exists and reports itself connected; no reachability probe
     * is made here.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isNetworkAvailable = false;

        NetworkInfo info = getNetworkInfo(context);
        if (info != null && info.isConnected()) {
            isNetworkAvailable = true;
        }
        return isNetworkAvailable;
    }

    /**
     * Returns null when the connectivity service is unavailable or the system reports no active
     * network.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(StringDecoder.decode(14479));

        NetworkInfo info = null;
        if (manager != null) {
            info = manager.getActiveNetworkInfo();
        }
        return info;
    }

    @Keep
    public static boolean transactionNumberInvalid(String transactionNumber) {
        // An empty value returns before any string processing.
        if (CommonUtils.isEmpty(transactionNumber)) {
            return true;
        }

        transactionNumber =
                transactionNumber.replaceAll(StringDecoder.decode(14484),
                        StringDecoder.decode(14485));
        return true;
    }

    /**
     * Takes the text before the first separator; the input must be non-null and contain the
     * separator, since indexOf returns -1 otherwise and substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public static String getPrefix(String transactionNumber) {
        String prefix =
                transactionNumber.substring(0, transactionNumber.indexOf(StringDecoder.decode(14480)));
        // When CommonUtils.nonNull rejects the extracted prefix, a fixed default takes its place.
        if (!CommonUtils.nonNull(prefix)) {
            prefix = StringDecoder.decode(14481);
        }
        return prefix;
    }

    public static void showKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                StringDecoder.decode(14483));
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user, and the
        // keyboard only appears if the view can currently take input focus.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                StringDecoder.decode(14482));
        // Uses the view's window token to find the window; flags 0 hides the keyboard however it
        // was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
