package fm.icelink;

// Stand-in for fm.icelink.PliControlFrame from the IceLink SDK, which no registry serves: a picture loss indication (RTCP payload-specific feedback).
public class PliControlFrame {
}
