package fm.liveswitch;

// Stand-in for fm.liveswitch.TransportCCRunLengthChunk from the LiveSwitch SDK, which no registry serves: a run-length chunk: type bit 0, a 2-bit symbol, a 13-bit run length.
public class TransportCCRunLengthChunk extends TransportCCPacketStatusChunk {
    public TransportCCRunLengthChunk(DataBuffer dataBuffer) {
        super(getRegisteredType(), dataBuffer);
    }

    public static boolean getRegisteredType() {
        return false;
    }

    public TransportCCPacketStatusSymbol getSymbol() {
        return TransportCCUtility.deserialize2BitStatusSymbol(getDataBuffer().read2(0, 1));
    }

    public int getRunLength() {
        return getDataBuffer().read16(0) & 0x1FFF;
    }
}
