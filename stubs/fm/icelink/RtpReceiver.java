package fm.icelink;

// Stand-in for fm.icelink.RtpReceiver from the IceLink SDK, which no registry serves: only the members this tree calls.
public class RtpReceiver<T1, T2, T3, T4, T5> {
    public void setFlushBuffer(boolean value) {
    }
}
