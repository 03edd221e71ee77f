package fm.liveswitch.vpx;

// Stand-in for fm.liveswitch.vpx.Codec from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum Codec {
    Vp8
}
