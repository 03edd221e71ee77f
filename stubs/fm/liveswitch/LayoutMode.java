package fm.liveswitch;

// Stand-in for fm.liveswitch.LayoutMode from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum LayoutMode {
    FloatLocal, FloatRemote, InlineOverflow
}
