package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the same text encodings as fm.liveswitch.Encoding.
public class Encoding extends fm.liveswitch.Encoding {
    private Encoding() {
        super(null);
    }
}
