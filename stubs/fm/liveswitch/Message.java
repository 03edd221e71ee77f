package fm.liveswitch;

import java.util.HashMap;

// Stand-in for fm.liveswitch.Message from the LiveSwitch SDK, which no registry serves: a signalling
// message (type, ids, a JSON payload and an optional error type) with its JSON form.
public class Message {
    private String type;
    private String apiVersion;
    private String applicationId;
    private String userId;
    private String deviceId;
    private String clientId;
    private String payload;
    private String errorType;

    public String getType() {
        return type;
    }

    public String getApiVersion() {
        return apiVersion;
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

    /** The payload as JSON text. */
    public String getPayload() {
        return payload;
    }

    public boolean isError(String errorType) {
        return this.errorType != null && this.errorType.equals(errorType);
    }

    public static Message createSfuOfferMessage(String tag, String offerJson) {
        return createSfuOfferMessage(null, new NullableInteger(), tag, offerJson);
    }

    public static Message createSfuOfferMessage(String layoutZone, NullableInteger layoutPriority, String tag, String offerJson) {
        HashMap<String, String> payload = new HashMap<String, String>();
        payload.put("tag", JsonSerializer.serializeString(tag));
        payload.put("offer", JsonSerializer.serializeRaw(offerJson));
        if (layoutZone != null) {
            payload.put("layoutZone", JsonSerializer.serializeString(layoutZone));
        }
        if (layoutPriority.getHasValue()) {
            payload.put("layoutPriority", JsonSerializer.serializeInteger(layoutPriority));
        }
        return create("sfuOffer", null, null, null, null, payload);
    }

    public static Message createUseWebSocketForSfuUpstreamMessage(String connectionId, String applicationId, String userId, String deviceId, String clientId, String channelId, boolean hasAudio, boolean hasVideo, ConnectionInfo info, String mediaId) {
        HashMap<String, String> payload = new HashMap<String, String>();
        payload.put("connectionId", JsonSerializer.serializeString(connectionId));
        payload.put("channelId", JsonSerializer.serializeString(channelId));
        payload.put("hasAudio", Boolean.toString(hasAudio));
        payload.put("hasVideo", Boolean.toString(hasVideo));
        payload.put("connectionInfo", info == null ? "null" : info.toJson());
        payload.put("mediaId", JsonSerializer.serializeString(mediaId));
        return create("useWebSocketForSfuUpstream", applicationId, userId, deviceId, clientId, payload);
    }

    private static Message create(String type, String applicationId, String userId, String deviceId, String clientId, final HashMap<String, String> payload) {
        Message m = new Message();
        m.type = type;
        m.applicationId = applicationId;
        m.userId = userId;
        m.deviceId = deviceId;
        m.clientId = clientId;
        m.payload = JsonSerializer.serializeObject(payload, new IAction2<HashMap<String, String>, HashMap<String, String>>() {
            public void invoke(HashMap<String, String> p, HashMap<String, String> json) {
                json.putAll(p);
            }
        });
        return m;
    }

    public String toJson() {
        return JsonSerializer.serializeObject(this, new IAction2<Message, HashMap<String, String>>() {
            public void invoke(Message m, HashMap<String, String> json) {
                json.put("type", JsonSerializer.serializeString(m.type));
                putString(json, "apiVersion", m.apiVersion);
                putString(json, "applicationId", m.applicationId);
                putString(json, "userId", m.userId);
                putString(json, "deviceId", m.deviceId);
                putString(json, "clientId", m.clientId);
                putString(json, "error", m.errorType);
                if (m.payload != null) {
                    json.put("payload", JsonSerializer.serializeRaw(m.payload));
                }
            }
        });
    }

    private static void putString(HashMap<String, String> json, String name, String value) {
        if (value != null) {
            json.put(name, JsonSerializer.serializeString(value));
        }
    }

    public static Message fromJson(String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<Message>() {
            public Message invoke() {
                return new Message();
            }
        }, new IAction3<Message, String, String>() {
            public void invoke(Message m, String name, String value) {
                switch (name) {
                    case "type": m.type = JsonSerializer.deserializeString(value); break;
                    case "apiVersion": m.apiVersion = JsonSerializer.deserializeString(value); break;
                    case "applicationId": m.applicationId = JsonSerializer.deserializeString(value); break;
                    case "userId": m.userId = JsonSerializer.deserializeString(value); break;
                    case "deviceId": m.deviceId = JsonSerializer.deserializeString(value); break;
                    case "clientId": m.clientId = JsonSerializer.deserializeString(value); break;
                    case "error": m.errorType = JsonSerializer.deserializeString(value); break;
                    case "payload": m.payload = JsonSerializer.deserializeRaw(value); break;
                    default: break;
                }
            }
        });
    }

    @Override
    public String toString() {
        return toJson();
    }
}
