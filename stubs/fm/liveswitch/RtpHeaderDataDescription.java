package fm.liveswitch;

// Stand-in for fm.liveswitch.RtpHeaderDataDescription from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class RtpHeaderDataDescription {
    private byte[] _data;

    public RtpHeaderDataDescription(RtpHeaderExtensionType rtpHeaderExtensionType, RtpHeaderExtensionForm rtpHeaderExtensionForm, int value, byte[] bytes) {
    }

    public byte[] getData() {
        return _data;
    }

    public void setData(byte[] value) {
        _data = value;
    }

    public static void parseBytes(DataBuffer dataBuffer, int value, RtpHeaderExtensionForm rtpHeaderExtensionForm, IntegerHolder integerHolder, IntegerHolder integerHolder2, Holder<byte[]> holder) {
    }
}
