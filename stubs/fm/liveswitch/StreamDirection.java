package fm.liveswitch;

// Stand-in for fm.liveswitch.StreamDirection from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum StreamDirection {
    Inactive, ReceiveOnly, SendOnly, SendReceive
}
