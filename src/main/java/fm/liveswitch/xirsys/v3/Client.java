package fm.liveswitch.xirsys.v3;

import fm.liveswitch.Base64;
import fm.liveswitch.Future;
import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.HttpMethod;
import fm.liveswitch.HttpRequestArgs;
import fm.liveswitch.HttpResponseArgs;
import fm.liveswitch.HttpTransferFactory;
import fm.liveswitch.IAction1;
import fm.liveswitch.JsonSerializer;
import fm.liveswitch.Promise;
import fm.liveswitch.StringExtensions;
import fm.liveswitch.Utf8;

import java.util.ArrayList;

import jcpg.ad;

/**
 * STUN/TURN client for Xirsys.
 */
public class Client {
    static {
        ad.a(Client.class, 702);
    }

    /**
     * Creates an instance of the STUN/TURN client with the specified identity,
     * secret, and channel on the default Xirsys endpoint.
     *
     * @param ident
     *          Xirsys username or identity.
     * @param secret
     *          Xirsys secret.
     * @param channel
     *          The Xirsys application channel.
     */
    public Client(String ident, String secret, String channel) {
        this(ident, secret, channel, true);
    }

    /**
     * Creates an instance of the STUN/TURN client with the specified identity,
     * secret, channel, and secure flag on the default Xirsys endpoint.
     *
     * @param ident
     *          Xirsys username or identity.
     * @param secret
     *          Xirsys secret.
     * @param channel
     *          The Xirsys application channel.
     * @param secure
     *          The secure flag value.
     */
    public Client(String ident, String secret, String channel, boolean secure) {
        setIdent(ident);
        setSecret(secret);
        setChannel(channel);
        setSecure(secure);
        setEndpoint(getDefaultEndpoint());
    }

    private void doGetIceServers(final Promise<fm.liveswitch.IceServer[]> promise) {
        // Build the endpoint URL for this request, dropping one trailing character if present.
        String endpoint = getEndpoint();
        if (endpoint.endsWith(ad.a(48943))) {
            endpoint = StringExtensions.substring(endpoint, 0, StringExtensions.getLength(endpoint) - 1);
        }

        String url = StringExtensions.format(ad.a(48944), endpoint, getChannel());

        // Create a PUT request to the URL.
        HttpRequestArgs args = new HttpRequestArgs();
        args.setMethod(HttpMethod.Put);
        args.setUrl(url);

        // Set the authorization header from the Base64-encoded identity and secret.
        String authString = StringExtensions.format(ad.a(48945), getIdent(), getSecret());
        String base64AuthString = Base64.encode(Utf8.encode(authString));
        String authHeader = StringExtensions.format(ad.a(48946), base64AuthString);
        HashMapExtensions.set(HashMapExtensions.getItem(args.getHeaders()), ad.a(48947), authHeader);

        // Get the JSON response with STUN/TURN information.
        HttpTransferFactory.getHttpTransfer().sendTextAsync(args, new IAction1<HttpResponseArgs>() {
            public void invoke(HttpResponseArgs responseArgs) {
                // The request succeeded only if the response status is OK.
                TurnResponse response = TurnResponse.fromJson(responseArgs.getTextContent());
                if (response == null) {
                    promise.reject(new Exception(ad.a(21985)));
                    return;
                }

                if (!Global.equals(response.getStatus(), TurnResponseStatus.getOK())) {
                    String error = response.getStatus();
                    String errorDetails = JsonSerializer.deserializeString(response.getValueJson());
                    promise.reject(new Exception(StringExtensions.format(ad.a(21986), error, errorDetails)));
                    return;
                }

                // If the request succeeded, extract the STUN/TURN information from the response value.
                TurnResponseData data = TurnResponseData.fromJson(response.getValueJson());
                if (data == null || data.getIceServers() == null) {
                    promise.reject(new Exception(StringExtensions.format(ad.a(21987), response.getValueJson())));
                    return;
                }

                // Convert the JSON STUN/TURN response into LiveSwitch ICE servers.
                ArrayList<fm.liveswitch.IceServer> iceServers = new ArrayList<fm.liveswitch.IceServer>();
                for(IceServer iceServer : data.getIceServers()) {
                    if (iceServer.getUsername() != null && iceServer.getCredential() != null) {
                        iceServers.add(new fm.liveswitch.IceServer(iceServer.getUrl(), iceServer.getUsername(), iceServer.getCredential()));
                    } else {
                        iceServers.add(new fm.liveswitch.IceServer(iceServer.getUrl()));
                    }
                }

                promise.resolve(iceServers.toArray(new fm.liveswitch.IceServer[0]));
            }
        });
    }

    /**
     * Default Xirsys endpoint used by the client to connect.
     */
    private static String __defaultEndpoint;

    /**
     * Default Xirsys endpoint used by the client to connect.
     *
     * @return Value.
     */
    public static String getDefaultEndpoint() {
        return __defaultEndpoint;
    }

    /**
     * Default Xirsys endpoint used by the client to connect.
     *
     * @param value Value.
     */
    public static void setDefaultEndpoint(String value) {
        __defaultEndpoint = value;
    }

    private String _channel;

    /**
     * Xirsys channel.
     *
     * @return Value.
     */
    public String getChannel() {
        return _channel;
    }

    private String _endpoint;

    /**
     * Xirsys endpoint used by the client to connect.
     *
     * @return Value.
     */
    public String getEndpoint() {
        return _endpoint;
    }

    /**
     * Queries the Xirsys STUN/TURN servers for ICE servers.
     *
     * @return ICE servers.
     */
    public Future<fm.liveswitch.IceServer[]> getIceServers() {
        final Promise<fm.liveswitch.IceServer[]> promise = new Promise<fm.liveswitch.IceServer[]>();

        doGetIceServers(promise);

        return promise;
    }

    private String _ident;

    /**
     * Xirsys username.
     *
     * @return Value.
     */
    public String getIdent() {
        return _ident;
    }

    private String _secret;

    /**
     * Xirsys secret.
     *
     * @return Value.
     */
    public String getSecret() {
        return _secret;
    }

    private boolean _secure;

    /**
     * The secure flag value.
     *
     * @return Value.
     */
    public boolean getSecure() {
        return _secure;
    }

    /**
     * Xirsys channel.
     *
     * @param value Value.
     */
    public void setChannel(String value) {
        _channel = value;
    }

    /**
     * Xirsys endpoint used by the client to connect.
     *
     * @param value Value.
     */
    public void setEndpoint(String value) {
        _endpoint = value;
    }

    /**
     * Xirsys username.
     *
     * @param value Value.
     */
    public void setIdent(String value) {
        _ident = value;
    }

    /**
     * Xirsys secret.
     *
     * @param value Value.
     */
    public void setSecret(String value) {
        _secret = value;
    }

    /**
     * The secure flag value.
     *
     * @param value Value.
     */
    public void setSecure(boolean value) {
        _secure = value;
    }
}
