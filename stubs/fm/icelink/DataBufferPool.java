package fm.icelink;

// Stand-in for fm.icelink.DataBufferPool from the IceLink SDK, which no registry serves: hands out buffers. Nothing is pooled here: each take allocates.
public class DataBufferPool {
    private static final DataBufferPool instance = new DataBufferPool();

    public static DataBufferPool getInstance() {
        return instance;
    }

    public DataBuffer take(int length, boolean littleEndian) {
        return DataBuffer.wrap(new byte[length], littleEndian);
    }
}
