package fm.liveswitch;

// Stand-in for fm.liveswitch.TransportCCPacketStatusSymbol from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum TransportCCPacketStatusSymbol {
    PacketNotReceived, PacketReceivedLargeOrNegativeDelta, PacketReceivedSmallDelta
}
