package fm.liveswitch;

import java.util.ArrayList;

// Stand-in for fm.liveswitch.WssWebSocketConnectionBase from the LiveSwitch SDK, which no registry serves: a connection that carries media over a WebSocket media server. It keeps its streams, state and error; the media transport itself is not part of the stand-in, so stats are empty.
public abstract class WssWebSocketConnectionBase<TConnection extends WssWebSocketConnectionBase<TConnection, TStream, TAudioStream, TVideoStream, TDataStream, TDataChannel>, TStream extends StreamBase, TAudioStream extends IAudioStream, TVideoStream extends IVideoStream, TDataStream extends IDataStream<TDataChannel>, TDataChannel extends IDataChannel<TDataChannel>> {
    private final String id = Utility.generateId();
    private ConnectionState state = ConnectionState.New;
    private Error error;
    protected ArrayList<TAudioStream> __audioStreams = new ArrayList<TAudioStream>();
    protected ArrayList<TVideoStream> __videoStreams = new ArrayList<TVideoStream>();
    protected ArrayList<TDataStream> __dataStreams = new ArrayList<TDataStream>();

    @SuppressWarnings("unchecked")
    public WssWebSocketConnectionBase(String gatewayUrl, LocalMedia videoSourceLocalMedia, LocalMedia audioSourceLocalMedia, RemoteMedia remoteMedia, Stream[] streams) {
        for (Stream stream : streams) {
            if (stream instanceof IAudioStream) {
                __audioStreams.add((TAudioStream) stream);
            } else if (stream instanceof IVideoStream) {
                __videoStreams.add((TVideoStream) stream);
            } else if (stream instanceof IDataStream) {
                __dataStreams.add((TDataStream) stream);
            }
        }
    }

    public abstract WssManager createWssManager(WssServiceOpenArgs args);

    public abstract AudioStream[] getAudioStreams();

    public abstract VideoStream[] getVideoStreams();

    public abstract DataStream[] getDataStreams();

    public abstract Stream[] getStreams();

    public abstract Future<ConnectionStats> getStats();

    public abstract boolean isCapableOfReceiving();

    public abstract boolean isCapableOfSending();

    public String getId() {
        return id;
    }

    public ConnectionState getState() {
        return state;
    }

    public void setState(ConnectionState state) {
        this.state = state;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void fail(Error error) {
        setError(error);
        setState(ConnectionState.Failed);
    }

    public boolean isTerminatingOrTerminated() {
        return state == ConnectionState.Closing || state == ConnectionState.Closed || state == ConnectionState.Failing || state == ConnectionState.Failed;
    }

    public TAudioStream getAudioStream() {
        return __audioStreams.isEmpty() ? null : __audioStreams.get(0);
    }

    public TVideoStream getVideoStream() {
        return __videoStreams.isEmpty() ? null : __videoStreams.get(0);
    }

    /**
     * Empty here, so no media flows; the SDK connection carries media over the WebSocket.
     */
    public void streamOverWebSocket(int audioStreamId, int videoStreamId, MediaStreamInfo remoteVideoInfo) {
    }

    /**
     * These three return new, empty stats objects here, where the SDK reports measured traffic.
     */
    public Future<MediaReceiverStats> getReceiverStats(StreamType type) {
        return PromiseBase.resolveNow(new MediaReceiverStats());
    }

    public MediaSenderStats getSenderStats(StreamType type) {
        return new MediaSenderStats();
    }

    public TransportStats getTransportStats() {
        return new TransportStats();
    }
}
