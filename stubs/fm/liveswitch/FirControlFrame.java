package fm.liveswitch;

// Stand-in for fm.liveswitch.FirControlFrame from the LiveSwitch SDK, which no registry serves: a payload-specific RTCP feedback frame.
public class FirControlFrame extends FeedbackControlFrame {
    public FirControlFrame(int feedbackMessageType, DataBuffer dataBuffer) {
        super(feedbackMessageType, dataBuffer);
    }
}
