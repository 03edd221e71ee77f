package fm.icelink.vpx;

// Stand-in for fm.icelink.vpx.Codec from the IceLink SDK, which no registry serves: the VPx codecs.
public enum Codec {
    Vp8, Vp9
}
