package fm.liveswitch;

// Stand-in for fm.liveswitch.DataBufferPool from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class DataBufferPool {
    public PoolStatistics getOrAddTraceStatistics(String value) {
        return null;
    }

    public long getPooledBytesAvailable() {
        return 0;
    }

    public void releasePools() {
    }

    public DataBuffer traceTake(int value, boolean value2, boolean value3, String value4) {
        return null;
    }

    public DataBuffer traceTake(int value, boolean value2, String value3) {
        return null;
    }

    public DataBuffer traceTake(int value, String value2) {
        return null;
    }

    public static IDataBufferPool getTracer(Class<DatamessageheaderConnectionIdElement> value) {
        return null;
    }
}
