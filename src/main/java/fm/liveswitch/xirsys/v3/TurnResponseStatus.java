package fm.liveswitch.xirsys.v3;

import jcpg.ad;

// Represents a STUN/TURN response status from a Xirsys STUN/TURN response.
class TurnResponseStatus {
    /**
     * Indicates an error.
     */
    public static String getError() {
        return ad.a(31731);
    }

    /**
     * Indicates a successful response.
     */
    public static String getOK() {
        return ad.a(31732);
    }
}
