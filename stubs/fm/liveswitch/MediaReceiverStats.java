package fm.liveswitch;

// Stand-in for fm.liveswitch.MediaReceiverStats from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class MediaReceiverStats {
    public MediaTrackStats getTrack() {
        return null;
    }

    public void setBytesReceived(long value) {
    }

    public void setJitter(int value) {
    }

    public void setPacketsReceived(long value) {
    }

    public void setRoundTripTime(int value) {
    }
}
