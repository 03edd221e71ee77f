package de.valvidex.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide settings and flags of the identification SDK.
 */
public class Config {

    /** Host of the identification server API; the system property "videoident.apiHost" sets it. */
    public static String SERVER_API_HOST =
            System.getProperty("videoident.apiHost", "https://api.videoident.example");

    /** Trust settings supplied by the host app; null means the system trust store decides. */
    public static CertificateProvider CERTIFICATE_PROVIDER = null;

    public static boolean ENABLE_EID_STANDALONE = false;
    public static boolean SHOW_HIGH_CALL_VOLUME = false;

    /** Set when an identification restarts after an instant-sign or stored-identity step. */
    public static boolean BACK_TO_VID = false;
    public static boolean VERIFY_IDENTITY = false;

    /** Error type of a failed instant sign; empty when there was none. */
    public static String INSTANTERROR_TYPE = "";

    /** Agreement keys that a stored identity asks the user to consent to. */
    public static List<String> AGREEMENTS = new ArrayList<>();

    public static final int VIDEO_CONFIG_WIDTH = 640;
    public static final int VIDEO_CONFIG_HEIGHT = 480;
    public static final int VIDEO_CONFIG_FRAME_RATE = 30;

    public static String GET_CURRENT_SERVER_API_HOST() {
        return SERVER_API_HOST;
    }
}
