package fm.liveswitch;

// Stand-in for fm.liveswitch.TransportCCPacketStatusChunk from the LiveSwitch SDK, which no registry serves: a two-byte packet status chunk of transport-wide congestion control feedback; its first bit is its type.
public class TransportCCPacketStatusChunk {
    private final DataBuffer dataBuffer;

    public TransportCCPacketStatusChunk(boolean type) {
        this(type, DataBuffer.allocate(2));
        dataBuffer.write1(type, 0, 0);
    }

    public TransportCCPacketStatusChunk(boolean type, DataBuffer dataBuffer) {
        this.dataBuffer = dataBuffer;
    }

    public DataBuffer getDataBuffer() {
        return dataBuffer;
    }

    public boolean getType() {
        return dataBuffer.read1(0, 0);
    }
}
