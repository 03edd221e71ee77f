package fm.icelink.sdp;

// Stand-in for fm.icelink.sdp.MediaStreamIdAttribute from the IceLink SDK, which no registry serves: only the members this tree calls.
public class MediaStreamIdAttribute {
    public String getIdentificationTag() {
        return null;
    }
}
