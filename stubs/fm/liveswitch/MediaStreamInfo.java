package fm.liveswitch;

import java.util.HashMap;

// Stand-in for fm.liveswitch.MediaStreamInfo from the LiveSwitch SDK, which no registry serves: the
// signalling facts of one media stream (its WebSocket stream id and the formats it sends).
public class MediaStreamInfo {
    private int webSocketStreamId;
    private FormatInfo[] sendFormats;

    public int getWebSocketStreamId() {
        return webSocketStreamId;
    }

    public void setSendFormats(FormatInfo[] sendFormats) {
        this.sendFormats = sendFormats;
    }

    public String toJson() {
        return JsonSerializer.serializeObject(this, new IAction2<MediaStreamInfo, HashMap<String, String>>() {
            public void invoke(MediaStreamInfo m, HashMap<String, String> json) {
                json.put("webSocketStreamId", String.valueOf(m.webSocketStreamId));
                if (m.sendFormats != null) {
                    json.put("sendFormats", JsonSerializer.serializeObjectArray(m.sendFormats, new IFunction1<FormatInfo, String>() {
                        public String invoke(FormatInfo f) {
                            return f.toJson();
                        }
                    }));
                }
            }
        });
    }

    public static MediaStreamInfo fromJson(String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<MediaStreamInfo>() {
            public MediaStreamInfo invoke() {
                return new MediaStreamInfo();
            }
        }, new IAction3<MediaStreamInfo, String, String>() {
            public void invoke(MediaStreamInfo m, String name, String value) {
                // Only webSocketStreamId is read back in this stub, so the sendFormats that toJson
                // writes come back null, whereas the SDK's class parses its other properties as
                // well.
                if (name.equals("webSocketStreamId")) {
                    m.webSocketStreamId = JsonSerializer.deserializeInteger(value).getValue();
                }
            }
        });
    }
}
