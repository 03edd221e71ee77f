package fm.liveswitch;

// Stand-in for fm.liveswitch.PliControlFrame from the LiveSwitch SDK, which no registry serves: a payload-specific RTCP feedback frame.
public class PliControlFrame extends FeedbackControlFrame {
    public PliControlFrame(int feedbackMessageType, DataBuffer dataBuffer) {
        super(feedbackMessageType, dataBuffer);
    }
}
