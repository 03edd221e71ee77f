package fm.liveswitch.xirsys.v2;

import fm.liveswitch.Future;
import fm.liveswitch.HttpMethod;
import fm.liveswitch.HttpRequestArgs;
import fm.liveswitch.HttpResponseArgs;
import fm.liveswitch.HttpTransfer;
import fm.liveswitch.HttpTransferFactory;
import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;
import fm.liveswitch.StringExtensions;

import java.util.ArrayList;

import jcpg.ad;

/**
 * A client for the Xirsys v2 API.
 */
public class Client {
    /**
     * Every field is assigned once through its setter during construction and stays mutable
     * afterwards. Fields are read only when a request is built, so later setter calls affect the
     * next getIceServers call.
     */
    private String _ident;
    private String _secret;
    private String _domain;
    private String _application;
    private String _room;
    private boolean _secure;
    private String _endpoint;

    /**
     * Static and shared by every instance. It is read only in the six-argument constructor, so
     * changing it affects only clients created afterwards.
     */
    private static String __defaultEndpoint;

    static {
        // Registers this class with the string table.
        ad.a(Client.class, 495);
    }

    /**
     * Creates a new Xirsys client with the specified credentials and the default endpoint.
     *
     * @param ident         The ident to use when communicating with Xirsys.
     * @param secret        The secret credential to use when communicating with Xirsys.
     * @param domain        The domain to use when communicating with Xirsys.
     */
    public Client(String ident, String secret, String domain) {
        // Delegates with a fixed application value from the string table, so every default ends up
        // in the six-argument constructor.
        this(ident, secret, domain, ad.a(44789));
    }
    /**
     * Creates a new Xirsys client with the specified credentials and the default endpoint.
     *
     * @param ident         The ident to use when communicating with Xirsys.
     * @param secret        The secret credential to use when communicating with Xirsys.
     * @param domain        The domain to use when communicating with Xirsys.
     * @param application   The application to use when communicating with Xirsys.
     */
    public Client(String ident, String secret, String domain, String application) {
        // Delegates with a fixed room value from the string table.
        this(ident, secret, domain, application, ad.a(44790));
    }
    /**
     * Creates a new Xirsys client with the specified credentials and the default endpoint.
     *
     * @param ident         The ident to use when communicating with Xirsys.
     * @param secret        The secret credential to use when communicating with Xirsys.
     * @param domain        The domain to use when communicating with Xirsys.
     * @param application   The application to use when communicating with Xirsys.
     * @param room          The room to use when communicating with Xirsys.
     */
    public Client(String ident, String secret, String domain, String application, String room) {
        // Omitting the secure flag means true.
        this(ident, secret, domain, application, room, true);
    }
    /**
     * Creates a new Xirsys client with the specified credentials and the default endpoint.
     *
     * @param ident         The ident to use when communicating with Xirsys.
     * @param secret        The secret credential to use when communicating with Xirsys.
     * @param domain        The domain to use when communicating with Xirsys.
     * @param application   The application to use when communicating with Xirsys.
     * @param room          The room to use when communicating with Xirsys.
     * @param secure        Whether connections should be secured with TLS.
     */
    public Client(String ident, String secret, String domain, String application, String room, boolean secure) {
        super();
        setIdent(ident);
        setSecret(secret);
        setDomain(domain);
        setApplication(application);
        setRoom(room);
        setSecure(secure);
        // The endpoint is copied from the static default at construction, so a later
        // setDefaultEndpoint does not move this client; use setEndpoint to change it per instance.
        setEndpoint(getDefaultEndpoint());
    }

    /**
     * Requests the ICE servers from the Xirsys service and resolves the promise with them.
     */
    private void doGetIceServers(final Promise<fm.liveswitch.IceServer[]> promise) {
        // Each addQueryToUrl call returns a new URL with one more parameter, so the parameters
        // appear in the order of these calls.
        String url = HttpTransfer.addQueryToUrl(getEndpoint(), ad.a(44791), getIdent());
        url = HttpTransfer.addQueryToUrl(url, ad.a(44792), getSecret());
        url = HttpTransfer.addQueryToUrl(url, ad.a(44793), getDomain());
        url = HttpTransfer.addQueryToUrl(url, ad.a(44794), getApplication());
        url = HttpTransfer.addQueryToUrl(url, ad.a(44795), getRoom());
        // The secure flag is sent as one of two fixed strings rather than as a boolean literal.
        String secure = getSecure() ? ad.a(44796) : ad.a(44797);
        // http request
        String requestUrl = HttpTransfer.addQueryToUrl(url, ad.a(44798), secure);
        HttpRequestArgs httpRequest = new HttpRequestArgs();
        httpRequest.setMethod(HttpMethod.Get);
        httpRequest.setUrl(requestUrl);
        // The promise is settled only inside this callback; nothing else in this method resolves
        // or rejects it.
        HttpTransferFactory.getHttpTransfer().sendTextAsync(httpRequest, new IAction1<HttpResponseArgs>() {
            @Override
            public void invoke(HttpResponseArgs responseArgs) {
                IceResponse response = IceResponse.fromJson(responseArgs.getTextContent());
                // A null parse result rejects the promise instead of resolving with an empty list.
                if (response == null) {
                    promise.reject(new Exception(ad.a(67780)));
                } else if (response.getStatus().hasValue() && response.getStatus().getValue() != 200) {
                    promise.reject(new Exception(StringExtensions.format((ad.a(67781)), response.getStatus().toString(), response.getError())));
                } else if (response.getData() == null || response.getData().getIceServers() == null) {
                    promise.reject(new Exception("Xirsys response did not contain any ICE servers."));
                } else {
                    ArrayList<fm.liveswitch.IceServer> list = new ArrayList<fm.liveswitch.IceServer>();
                    for (IceServer iceServer : response.getData().getIceServers()) {
                        // Credentials are kept only when username and credential are both
                        // non-null. If either is null, only the URL is used and the other value is
                        // dropped.
                        if (iceServer.getUsername() != null && iceServer.getCredential() != null) {
                            list.add(new fm.liveswitch.IceServer(iceServer.getUrl(), iceServer.getUsername(), iceServer.getCredential()));
                        } else {
                            list.add(new fm.liveswitch.IceServer(iceServer.getUrl()));
                        }
                    }
                    // Servers keep the order of the response. An empty server array resolves to an
                    // empty array, not a rejection.
                    promise.resolve(list.toArray(new fm.liveswitch.IceServer[0]));
                }
            }
        });
    }

    /**
     * Gets the default endpoint used for Xirsys requests.
     */
    public static String getDefaultEndpoint() {
        return __defaultEndpoint;
    }
    /**
     * Sets the default endpoint used for Xirsys requests.
     */
    public static void setDefaultEndpoint(String value) {
        __defaultEndpoint = value;
    }

    private String toFormData() {
        return StringExtensions.format(ad.a(44801), getIdent(), getSecret(), getDomain(), getApplication(), getRoom(), getSecure() ? ad.a(44799) : ad.a(44800));
    }

    /**
     * The application to use when communicating with Xirsys.
     */
    public String getApplication() {
        return _application;
    }

    /**
     * The domain to use when communicating with Xirsys.
     */
    public String getDomain() {
        return _domain;
    }

    /**
     * The endpoint the Xirsys service is located at.
     */
    public String getEndpoint() {
        return _endpoint;
    }

    /**
     * Gets the IceServer records from the Xirsys service and returns them in a Future.
     */
    public Future<fm.liveswitch.IceServer[]> getIceServers() {
        // The promise is returned before the request completes, and the caller reads the outcome
        // through the Future.
        Promise<fm.liveswitch.IceServer[]> promise = new Promise<fm.liveswitch.IceServer[]>();
        doGetIceServers(promise);
        return promise;
    }

    /**
     * The ident to use when communicating with Xirsys.
     */
    public String getIdent() {
        return _ident;
    }

    /**
     * The room to use when communicating with Xirsys.
     */
    public String getRoom() {
        return _room;
    }

    /**
     * The secret credential to use when communicating with Xirsys.
     */
    public String getSecret() {
        return _secret;
    }

    /**
     * Whether connections should be secured with TLS.
     */
    public boolean getSecure() {
        return _secure;
    }

    /**
     * The application to use when communicating with Xirsys.
     */
    public void setApplication(String value) {
        _application = value;
    }

    /**
     * The domain to use when communicating with Xirsys.
     */
    public void setDomain(String value) {
        _domain = value;
    }

    /**
     * The endpoint the Xirsys service is located at.
     */
    public void setEndpoint(String value) {
        _endpoint = value;
    }

    /**
     * The ident to use when communicating with Xirsys.
     */
    public void setIdent(String value) {
        _ident = value;
    }

    /**
     * The room to use when communicating with Xirsys.
     */
    public void setRoom(String value) {
        _room = value;
    }

    /**
     * The secret credential to use when communicating with Xirsys.
     */
    public void setSecret(String value) {
        _secret = value;
    }

    /**
     * Whether connections should be secured with TLS.
     */
    public void setSecure(boolean value) {
        _secure = value;
    }
}
