package fm.liveswitch;

// Stand-in for fm.liveswitch.WssPacketType from the LiveSwitch SDK, which no registry serves: only the members this tree calls; the assigned values are 1, 2, ... in the order below.
public enum WssPacketType {
    ChangeMediaParametersRequest, ChangeMediaParametersResponse, ConnectionStateUpdate, KeyFrameRequest, ResetStreamRequest, SignallingMessage, StreamStateUpdate, StunRequest, StunResponse, WssMediaPacket;

    public int getAssignedValue() {
        return ordinal() + 1;
    }

    public static WssPacketType getByAssignedValue(int value) {
        return value >= 1 && value <= values().length ? values()[value - 1] : null;
    }
}
