package fm.icelink;

import java.util.Date;

// Stand-in for fm.icelink.ConnectionStats from the IceLink SDK, which no registry serves: only the members this tree calls.
public class ConnectionStats {
    public void setDataStream(Object value) {
    }

    public void setExternalId(Object value) {
    }

    public void setId(Object value) {
    }

    public void setMediaStreams(MediaStreamStats[] value) {
    }

    public void setState(Object value) {
    }

    public void setTimestamp(Date value) {
    }
}
