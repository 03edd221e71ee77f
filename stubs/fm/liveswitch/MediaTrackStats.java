package fm.liveswitch;

import java.util.Date;

// Stand-in for fm.liveswitch.MediaTrackStats from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class MediaTrackStats {
    public void setId(String value) {
    }

    public void setSynchronizationSources(long[] value) {
    }

    public void setTimestamp(Date value) {
    }

    public void setFrameRate(long value) {
    }
}
