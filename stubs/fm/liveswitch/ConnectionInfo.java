package fm.liveswitch;

import java.util.HashMap;

// Stand-in for fm.liveswitch.ConnectionInfo from the LiveSwitch SDK, which no registry serves: the
// signalling facts of a connection's audio and video streams.
public class ConnectionInfo {
    private MediaStreamInfo audioStream;
    private MediaStreamInfo videoStream;

    public MediaStreamInfo getAudioStream() {
        return audioStream;
    }

    public MediaStreamInfo getVideoStream() {
        return videoStream;
    }

    public String toJson() {
        return JsonSerializer.serializeObject(this, new IAction2<ConnectionInfo, HashMap<String, String>>() {
            public void invoke(ConnectionInfo c, HashMap<String, String> json) {
                if (c.audioStream != null) {
                    json.put("audioStream", c.audioStream.toJson());
                }
                if (c.videoStream != null) {
                    json.put("videoStream", c.videoStream.toJson());
                }
            }
        });
    }

    public static ConnectionInfo fromJson(String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<ConnectionInfo>() {
            public ConnectionInfo invoke() {
                return new ConnectionInfo();
            }
        }, new IAction3<ConnectionInfo, String, String>() {
            public void invoke(ConnectionInfo c, String name, String value) {
                if (name.equals("audioStream")) {
                    c.audioStream = MediaStreamInfo.fromJson(value);
                } else if (name.equals("videoStream")) {
                    c.videoStream = MediaStreamInfo.fromJson(value);
                }
            }
        });
    }
}
