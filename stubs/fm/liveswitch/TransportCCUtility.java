package fm.liveswitch;

// Stand-in for fm.liveswitch.TransportCCUtility from the LiveSwitch SDK, which no registry serves: the 1-bit and 2-bit packet status symbols of transport-wide congestion control feedback (RFC draft holmer-rmcat-transport-wide-cc).
public class TransportCCUtility {
    public static TransportCCPacketStatusSymbol deserialize1BitStatusSymbol(boolean bit) {
        return bit ? TransportCCPacketStatusSymbol.PacketReceivedSmallDelta : TransportCCPacketStatusSymbol.PacketNotReceived;
    }

    public static boolean serialize1BitStatusSymbol(TransportCCPacketStatusSymbol symbol) {
        return symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta;
    }

    public static TransportCCPacketStatusSymbol deserialize2BitStatusSymbol(int bits) {
        return bits == 1 ? TransportCCPacketStatusSymbol.PacketReceivedSmallDelta
                : bits == 2 ? TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta : TransportCCPacketStatusSymbol.PacketNotReceived;
    }

    public static int serialize2BitStatusSymbol(TransportCCPacketStatusSymbol symbol) {
        return symbol == TransportCCPacketStatusSymbol.PacketReceivedSmallDelta ? 1
                : symbol == TransportCCPacketStatusSymbol.PacketReceivedLargeOrNegativeDelta ? 2 : 0;
    }
}
