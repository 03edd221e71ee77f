package de.valvidex.sdk.network;

/**
 * The kinds of connection the SDK opens; each gets its own client settings.
 */
public class IDnowSocketFactory {
    public enum SOCKET_TYPE {
        REST
    }
}
