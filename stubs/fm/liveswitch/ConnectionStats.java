package fm.liveswitch;

import java.util.Date;

// Stand-in for fm.liveswitch.ConnectionStats from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class ConnectionStats {
    public void setId(Object value) {
    }

    public void setMediaStreams(MediaStreamStats[] value) {
    }

    public void setState(Object value) {
    }

    public void setTimestamp(Date value) {
    }
}
