package fm.liveswitch;

// Stand-in for fm.liveswitch.RtpHeaderExtensionType from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum RtpHeaderExtensionType {
    SdesRtpStreamId, TransportWideCC
}
