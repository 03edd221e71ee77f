package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the byte buffer of fm.liveswitch.DataBuffer.
public class DataBuffer extends fm.liveswitch.DataBuffer {
    protected DataBuffer(byte[] data, int index, int length, boolean littleEndian) {
        super(data, index, length, littleEndian);
    }

    public static DataBuffer wrap(byte[] data, boolean littleEndian) {
        return new DataBuffer(data, 0, data.length, littleEndian);
    }
}
