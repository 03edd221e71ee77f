package fm.liveswitch;

// Stand-in for fm.liveswitch.LrrControlFrame from the LiveSwitch SDK, which no registry serves: a payload-specific RTCP feedback frame.
public class LrrControlFrame extends FeedbackControlFrame {
    public LrrControlFrame(int feedbackMessageType, DataBuffer dataBuffer) {
        super(feedbackMessageType, dataBuffer);
    }
}
