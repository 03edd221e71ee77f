package fm.liveswitch;

// Stand-in for fm.liveswitch.MediaStreamStats from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class MediaStreamStats {
    public void setReceivers(MediaReceiverStats[] value) {
    }

    public void setSenders(MediaSenderStats[] value) {
    }

    public void setTransport(TransportStats value) {
    }
}
