package fm.liveswitch;

// Stand-in for fm.liveswitch.DataChannel from the LiveSwitch SDK, which no registry serves: a data channel.
public class DataChannel implements IDataChannel<DataChannel> {
}
