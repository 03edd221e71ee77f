package fm.liveswitch;

// Stand-in for fm.liveswitch.RtpHeaderTextDescription from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class RtpHeaderTextDescription {
    public RtpHeaderTextDescription(RtpHeaderExtensionType rtpHeaderExtensionType, RtpHeaderExtensionForm rtpHeaderExtensionForm, String value) {
    }

    public RtpHeaderTextDescription(RtpHeaderExtensionType rtpHeaderExtensionType, RtpHeaderExtensionForm rtpHeaderExtensionForm, int value, byte[] bytes) {
    }
}
