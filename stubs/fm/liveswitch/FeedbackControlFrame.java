package fm.liveswitch;

// Stand-in for fm.liveswitch.FeedbackControlFrame from the LiveSwitch SDK, which no registry serves: an RTCP feedback frame (RFC 4585): sender and media SSRCs follow the header; its feedback message type is in the header's count field.
public class FeedbackControlFrame extends MediaControlFrame {
    public FeedbackControlFrame(int feedbackMessageType, DataBuffer dataBuffer) {
        super(dataBuffer);
        dataBuffer.write5(feedbackMessageType, 0, 3);
    }

    public static int getFixedPayloadHeaderLength() {
        return 8;
    }

    public int getFeedbackControlInformationOffset() {
        return getFixedHeaderLength() + getFixedPayloadHeaderLength();
    }
}
