package fm.liveswitch;

// Stand-in for fm.liveswitch.DataStream from the LiveSwitch SDK, which no registry serves: a data stream.
public class DataStream extends Stream implements IDataStream<DataChannel> {
    public StreamType getType() {
        return StreamType.Application;
    }
}
