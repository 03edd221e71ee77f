package fm.icelink;

// Stand-in for fm.icelink.RtpPacketHeader from the IceLink SDK, which no registry serves: an RTP packet header (its fields are not read here).
public class RtpPacketHeader {
}
