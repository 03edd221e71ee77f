package fm.liveswitch;

// Stand-in for fm.liveswitch.RtpControlFrame from the LiveSwitch SDK, which no registry serves: a transport-layer RTCP feedback frame.
public class RtpControlFrame extends FeedbackControlFrame {
    public RtpControlFrame(int feedbackMessageType, DataBuffer dataBuffer) {
        super(feedbackMessageType, dataBuffer);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + getDataBuffer().getLength() + " bytes)";
    }
}
