package fm.liveswitch;

// Stand-in for fm.liveswitch.IDataBufferPool from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public interface IDataBufferPool {
    DataBuffer take(int value);

    long getPooledBytesAvailable();

    void releasePools();

    DataBuffer take(int value, boolean value2, boolean value3);

    DataBuffer take(int value, boolean value2);
}
