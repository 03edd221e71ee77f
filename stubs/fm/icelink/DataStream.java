/*
 * Stores only the reliable and SCTP transports and the state; other getters give null or false.
 */
package fm.icelink;

// Stand-in for fm.icelink.DataStream from the IceLink SDK, which no registry serves: only the members this tree calls.
public class DataStream {
    private ReliableTransport _reliableDataTransport;
    private SctpTransport _sctpTransport;
    private StreamState _state;

    public CoreTransport getBundleCoreTransport() {
        return null;
    }

    public boolean getBundled() {
        return false;
    }

    public DataChannel[] getChannels() {
        return null;
    }

    public CoreTransport getCoreTransportRtp() {
        return null;
    }

    public boolean getLegacyChannelMatching() {
        return false;
    }

    public ReliableTransport getReliableDataTransport() {
        return _reliableDataTransport;
    }

    public SctpTransport getSctpTransport() {
        return _sctpTransport;
    }

    public StreamState getState() {
        return _state;
    }

    public void setReliableDataTransport(ReliableTransport value) {
        _reliableDataTransport = value;
    }

    public void setSctpTransport(SctpTransport value) {
        _sctpTransport = value;
    }

    public void setState(StreamState value) {
        _state = value;
    }
}
