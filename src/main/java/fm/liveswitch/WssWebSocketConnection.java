/*
 * A connection carried over a WebSocket that lists its audio, video and data streams from
 * inherited lists and gives its manager a factory for creating sockets. It also gathers connection
 * statistics without blocking. getStats walks every stream from getStreams. It fills in sender and
 * transport stats straight away and requests receiver stats through promises. It resolves only
 * after all of those promises settle. The receive and send capability checks look at the single
 * audio and video stream that the base class exposes.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;

/**
 * The type arguments tie the generic base class to the concrete stream, media and data channel
 * types used by this connection.
 */
class WssWebSocketConnection extends WssWebSocketConnectionBase<WssWebSocketConnection, Stream, AudioStream, VideoStream, DataStream, DataChannel>
{
    @Override
    public AudioStream[] getAudioStreams()
    {
        // toArray with a zero-length array allocates a new array of the right size and type, so
        // callers can change the result without touching the list.
        return __audioStreams.toArray(new AudioStream[0]);
    }

    @Override
    public DataStream[] getDataStreams()
    {
        return __dataStreams.toArray(new DataStream[0]);
    }

    @Override
    public Stream[] getStreams()
    {
        int i = 0;
        // The array length is the sum of the three list counts, filled in the order audio, video,
        // data. For example, one audio and two video streams give length 3, with audio at index 0
        // and video at 1 and 2.
        Stream[] removalCandidates = new Stream[ArrayListExtensions.getCount(__audioStreams) + ArrayListExtensions.getCount(__videoStreams) + ArrayListExtensions.getCount(__dataStreams)];
        for (AudioStream candidate : __audioStreams)
        {
            removalCandidates[i] = candidate;
            i++;
        }

        for (VideoStream candidate : __videoStreams)
        {
            removalCandidates[i] = candidate;
            i++;
        }

        for (DataStream candidate : __dataStreams)
        {
            removalCandidates[i] = candidate;
            i++;
        }

        return removalCandidates;
    }

    @Override
    public VideoStream[] getVideoStreams()
    {
        return __videoStreams.toArray(new VideoStream[0]);
    }

    public WssWebSocketConnection(String gatewayUrl, LocalMedia videoSourceLocalMedia, LocalMedia audioSourceLocalMedia, RemoteMedia remoteMedia, Stream[] negotiatedStreams)
    {
        super(gatewayUrl, videoSourceLocalMedia, audioSourceLocalMedia, remoteMedia, negotiatedStreams);
    }

    public WebSocket createWebSocket(String url)
    {
        return new WebSocket(url);
    }

    @Override
    public WssManager createWssManager(WssServiceOpenArgs args)
    {
        // The delegate routes socket creation back through createWebSocket, so the manager builds
        // each socket through this connection instead of constructing one itself.
        return new WssManager(args, this, new IFunctionDelegate1<String, IWebSocket>() { @Override public WebSocket invoke(String p) { return createWebSocket(p); } @Override public String getId() { return StringDecoder.decode(11879); }});
    }

    /**
     * Stores one receiver entry for the stream type and then resolves the given promise, or rejects
     * it if the receiver stats fail; the same promise is returned so the caller can wait on it.
     */
    private Promise<Object> setReceiverStats(Stream stream, final MediaStreamStats mediaStreamStats, final Promise<Object> receiverStatsPromise)
    {
        // Receiver stats are looked up by stream type, not per stream instance, and stored as a
        // one-element receivers array.
        super.getReceiverStats(stream.getType()).then(new IAction1<MediaReceiverStats>() { @Override public void invoke(MediaReceiverStats receiverStats) {
            mediaStreamStats.setReceivers(new MediaReceiverStats[]
            {
                receiverStats
            });
            receiverStatsPromise.resolve(null);
        }}, new IAction1<Exception>() { @Override public void invoke(Exception ex) {
            receiverStatsPromise.reject(ex);
        }});

        return receiverStatsPromise;
    }

    @Override
    public Future<ConnectionStats> getStats()
    {
        final Promise<ConnectionStats> promise = new Promise<ConnectionStats>();
        try
        {
            final ConnectionStats stats = new ConnectionStats();
            stats.setId(super.getId());
            stats.setState(super.getState());
            stats.setTimestamp(DateExtensions.getUtcNow());
            // Collects one pending promise for each stream that receives, so the final result
            // waits until every receiver entry has been filled.
            ArrayList<Promise<Object>> receiverStatsPromises = new ArrayList<Promise<Object>>();
            final ArrayList<MediaStreamStats> mediaStreams = new ArrayList<MediaStreamStats>();
            for (Stream stream : getStreams())
            {
                // Data streams match neither branch, so this stays null, they get no stats entry
                // and the block below skips them.
                MediaStreamStats mediaStreamStats = null;
                if (Global.equals(stream.getType(), StreamType.Audio))
                {
                    mediaStreamStats = ((AudioStream)stream).getStats();
                    mediaStreams.add(mediaStreamStats);
                }
                else if (Global.equals(stream.getType(), StreamType.Video))
                {
                    mediaStreamStats = ((VideoStream)stream).getStats();
                    mediaStreams.add(mediaStreamStats);
                }

                if (mediaStreamStats != null)
                {
                    // A SendReceive stream matches both this check and the receive check below, so
                    // it gets both sender and receiver stats.
                    if (Global.equals(stream.getDirection(), StreamDirection.SendOnly) || Global.equals(stream.getDirection(), StreamDirection.SendReceive))
                    {
                        ArrayList<MediaSenderStats> senderStatsList = new ArrayList<MediaSenderStats>();
                        senderStatsList.add(super.getSenderStats(stream.getType()));
                        mediaStreamStats.setSenders(senderStatsList.toArray(new MediaSenderStats[0]));
                    }

                    if (Global.equals(stream.getDirection(), StreamDirection.ReceiveOnly) || Global.equals(stream.getDirection(), StreamDirection.SendReceive))
                    {
                        // A fresh promise is passed in and returned, so the list holds exactly the
                        // promise that setReceiverStats resolves or rejects.
                        receiverStatsPromises.add(setReceiverStats(stream, mediaStreamStats, new Promise<Object>()));
                    }

                    // Transport stats are attached to every audio and video stream, whatever its
                    // direction.
                    mediaStreamStats.setTransport(super.getTransportStats());
                }
            }

            // The media stream array is built only after all receiver promises settle, so the
            // receiver entries are in place when stats resolves; one rejection rejects the whole
            // result.
            PromiseBase.all(receiverStatsPromises.toArray(new Promise[0])).then(new IAction1<Object>() { @Override public void invoke(Object results) {
                stats.setMediaStreams(mediaStreams.toArray(new MediaStreamStats[0]));
                promise.resolve(stats);
            }}, new IAction1<Exception>() { @Override public void invoke(Exception ex) {
                promise.reject(ex);
            }});
        }
        catch (Exception ex)
        {
            // Exceptions thrown while collecting become a rejection, so callers always get the
            // promise back instead of an exception.
            promise.reject(ex);
        }

        return promise;
    }

    @Override
    public boolean isCapableOfReceiving()
    {
        AudioStream audioStream = super.getAudioStream();
        VideoStream videoStream = super.getVideoStream();
        // && binds tighter than ||, so this is true when either stream exists and can receive;
        // with both streams null it is false.
        return audioStream != null && audioStream.getIsCapableOfReceiving() || videoStream != null && videoStream.getIsCapableOfReceiving();
    }

    @Override
    public boolean isCapableOfSending()
    {
        AudioStream audioStream = super.getAudioStream();
        VideoStream videoStream = super.getVideoStream();
        // Same grouping as the receive check: true if the audio or the video stream exists and can
        // send.
        return audioStream != null && audioStream.getIsCapableOfSending() || videoStream != null && videoStream.getIsCapableOfSending();
    }
}
