package fm.liveswitch;

// Stand-in for fm.liveswitch.ServerConnection from the LiveSwitch SDK, which no registry serves: a connection to a media server, with the ids it was opened with. Negotiation is not part of the stand-in: update() changes only the stored config.
public abstract class ServerConnection {
    private final String id;
    private final String applicationId;
    private final String userId;
    private final String deviceId;
    private final String clientId;
    private final String channelId;
    private final AudioStream audioStream;
    private final VideoStream videoStream;
    private ConnectionConfig config;
    private String tag;
    private String layoutZone;
    private NullableInteger layoutPriority = new NullableInteger();
    private final ConnectionInfo info = new ConnectionInfo();
    private final String mediaId = Utility.generateId();

    public ServerConnection(Object context, String id, String applicationId, String userId, String deviceId, String clientId, String channelId, IFunction1<Message, Future<Message>> sendMessage, String type, AudioStream audioStream, VideoStream videoStream, DataStream dataStream, String channelProps, boolean channelClaims) {
        this.id = id;
        this.applicationId = applicationId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.clientId = clientId;
        this.channelId = channelId;
        this.audioStream = audioStream;
        this.videoStream = videoStream;
    }

    public abstract boolean isMediaDirectionAllowed(String direction);

    public abstract Message doCreateOfferMessage(SessionDescription description);

    public abstract Message doCreateUseWebSocketServiceMessage();

    public abstract void metricMonitorOnStateChange(MetricMonitorStateChangeEventArgs e);

    public String getId() {
        return id;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean getHasAudio() {
        return audioStream != null;
    }

    public boolean getHasVideo() {
        return videoStream != null;
    }

    public String getTag() {
        return tag;
    }

    public String getLayoutZone() {
        return layoutZone;
    }

    public NullableInteger getLayoutPriority() {
        return layoutPriority;
    }

    public ConnectionInfo getInfo() {
        return info;
    }

    public ConnectionConfig getConfig() {
        return config;
    }

    public Future<Object> update(ConnectionConfig config) {
        this.config = config;
        return PromiseBase.resolveNow(null);
    }
}
