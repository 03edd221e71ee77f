package fm.icelink;

// Stand-in for fm.icelink.RtpHeaderExtensionType from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum RtpHeaderExtensionType {
    SdesMid, SdesRepairedRtpStreamId, SdesRtpStreamId
}
