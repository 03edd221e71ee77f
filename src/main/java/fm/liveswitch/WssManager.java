/*
 * Runs the WebSocket media path on top of WssManagerBase. Local audio and video frames arrive
 * through callbacks that streamLocalMedia passes to the local media streamer; each frame's system
 * timestamp is wrapped to 32 bits, the frame is packetized with its stream id and dispatched, and
 * each arrival is timed for the local frame rates. Stats requests for local tracks go to the local
 * media streamer, while receiver stats are filled from the base class's per-stream counters. The
 * factory methods build local and remote streamers from the connection's audio and video streams
 * and return null when there is no connection.
 */
package fm.liveswitch;

import strings.StringDecoder;

class WssManager extends WssManagerBase<WssWebSocketConnection, Stream, AudioStream, VideoStream, DataStream, DataChannel> {
    private static ILog __log = Log.getLogger(WssManager.class);

    /**
     * Arrival timing of outgoing local frames, read by the local frame-rate getters.
     */
    private WssFrameStats __audioFrameStats;
    private WssFrameStats __videoFrameStats;
    /**
     * Last 32-bit timestamps sent, kept only to detect when a timestamp goes backwards.
     */
    private long __lastVideoTs = 0;
    private long __lastAudioTs = 0;
    public WssManager(WssServiceOpenArgs wssServiceOpenArgs, WssWebSocketConnectionBase<WssWebSocketConnection, Stream, AudioStream, VideoStream, DataStream, DataChannel> connection, IFunction1<String, IWebSocket> webSocketFactory) {
        super(wssServiceOpenArgs, connection, webSocketFactory);
        this.__audioFrameStats = new WssFrameStats(120);
        this.__videoFrameStats = new WssFrameStats(120);
    }

    private void onAudioFrame(AudioFrame audioFrame) {
        // Modulo 2^32 keeps the timestamp in an unsigned 32-bit range, so 4294967300 becomes 4. A
        // value below the previous one means a wrap-around or a reset; it is logged but still
        // sent.
        long newTs = audioFrame.getSystemTimestamp() % 4294967296L;
        if (newTs < __lastAudioTs) {
            __log.debug(StringExtensions.format(StringDecoder.decode(2554), LongExtensions.toString(__lastAudioTs), LongExtensions.toString(newTs)));
        }
        __lastAudioTs = newTs;
        // Only the last buffer's bytes are packetized, and the result goes out through the base
        // dispatcher before the arrival is timed.
        super.dispatchEncodedPacket(__packetizer.processAudioFrame(this.__audioStreamId, audioFrame.getLastBuffer().getDataBuffer().toBytes(), newTs));
        __audioFrameStats.frameReceived(UnixTimestamp.getUtcNowMillis());
    }

    private void onVideoFrame(VideoFrame frame) {
        // Same wrap and reset logging as for audio.
        long newTs = frame.getSystemTimestamp() % 4294967296L;
        if (newTs < __lastVideoTs) {
            __log.debug(StringExtensions.format("Video timestamp has reset. Last value was {0}, next value will be {1}", LongExtensions.toString(__lastVideoTs), LongExtensions.toString(newTs)));
        }
        __lastVideoTs = newTs;
        // Unlike audio, the video packet also carries the frame buffer's width and height.
        super.dispatchEncodedPacket(__packetizer.processVideoFrame(this.__videoStreamId, frame.getLastBuffer().getDataBuffer().toBytes(), newTs, frame.getBuffer().getWidth(), frame.getBuffer().getHeight()));
        __videoFrameStats.frameReceived(UnixTimestamp.getUtcNowMillis());
    }

    @Override
    public WssLocalMediaStreamer createWssLocalMediaStreamer(LocalMedia audioMedia, LocalMedia videoMedia) {
        // Read into a local once so the null check and the use see the same connection. The media
        // arguments are not used; the streams come from the connection.
        WssWebSocketConnectionBase<WssWebSocketConnection, Stream, AudioStream, VideoStream, DataStream, DataChannel> conn = __connection;
        if (conn != null) {
            return new WssLocalMediaStreamer(conn.getAudioStream(), conn.getVideoStream());
        }
        return null;
    }

    @Override
    public WssRemoteMediaStreamer createWssRemoteMediaStreamer(RemoteMedia audioMedia, WssDemuxer demuxer, int audioStreamId, int videoStreamId, MediaStreamInfo dataStreamInfo) {
        // Passes this manager along with the demuxer and stream ids; audioMedia and dataStreamInfo
        // are not passed on, and the result is null without a connection.
        if (__connection != null) {
            return new WssRemoteMediaStreamer(__connection.getAudioStream(), __connection.getVideoStream(), demuxer, this, audioStreamId, videoStreamId);
        }
        return null;
    }

    public MediaTrackStats getAudioTrackStats() {
        if (__localMediaStreamer != null) {
            return __localMediaStreamer.getAudioTrackStats();
        }
        return null;
    }

    public long getLocalAudioFrameRate() {
        // The rate is computed by the frame stats at the current UTC millisecond time; 0 is
        // returned if no stats object exists.
        if (__audioFrameStats != null) {
            return __audioFrameStats.frameRate(UnixTimestamp.getUtcNowMillis());
        }
        return 0;
    }

    public long getLocalVideoFrameRate() {
        if (__videoFrameStats != null) {
            return __videoFrameStats.frameRate(UnixTimestamp.getUtcNowMillis());
        }
        return 0;
    }

    public MediaTrackStats getVideoTrackStats() {
        if (__localMediaStreamer != null) {
            return __localMediaStreamer.getVideoTrackStats();
        }
        return null;
    }

    /**
     * Fills the stats synchronously from the base class's counters for the audio stream id, with
     * jitter narrowed to int, and returns a promise already resolved with null.
     */
    public Future<Object> processReceiverAudioStats(MediaReceiverStats receiverStats) {
        PromiseBase<Object> promise = new Promise<Object>();
        receiverStats.setJitter((int)super.getAudioJitter());
        receiverStats.setBytesReceived(super.bytesReceivedForStream(super.getAudioStreamId()));
        receiverStats.setPacketsReceived(super.messagesReceivedForStream(super.getAudioStreamId()));
        receiverStats.setRoundTripTime(super.getRoundTripTime());
        receiverStats.getTrack().setFrameRate(super.getRemoteAudioFrameRate());

        promise.resolve(null);
        return promise;
    }

    /**
     * Same as the audio version, using the video stream id, video jitter and remote video frame
     * rate.
     */
    public Future<Object> processReceiverVideoStats(MediaReceiverStats receiverStats) {
        PromiseBase<Object> promise = new Promise<Object>();
        receiverStats.setJitter((int)super.getVideoJitter());
        receiverStats.setBytesReceived(super.bytesReceivedForStream(super.getVideoStreamId()));
        receiverStats.setPacketsReceived(super.messagesReceivedForStream(super.getVideoStreamId()));
        receiverStats.setRoundTripTime(super.getRoundTripTime());
        receiverStats.getTrack().setFrameRate(super.getRemoteVideoFrameRate());
        promise.resolve(null);
        return promise;
    }

    @Override
    public void requestKeyFrame() {
        // only possible once the local media streamer exists and a video stream id is assigned
        if (__localMediaStreamer != null && __videoStreamId > 0) {
            __log.debug(StringExtensions.format("Requesting key frame from video stream with streamId {0}.", IntegerExtensions.toString(__videoStreamId)));
            __localMediaStreamer.requestKeyFrame();
        }
    }

    @Override
    public void streamLocalMedia(LocalMedia audioMedia, LocalMedia videoMedia, int audioStreamId, int videoStreamId, int streamIdSpan, int nextStreamId) {
        // The base call runs first and __localMediaStreamer is dereferenced right after it, so it
        // must be set by then. The delegates route each local frame into onVideoFrame or
        // onAudioFrame for packetizing.
        super.streamLocalMedia(audioMedia, videoMedia, audioStreamId, videoStreamId, streamIdSpan, nextStreamId);
        __localMediaStreamer.start(new IActionDelegate1<VideoFrame>() {
            @Override
            public void invoke(VideoFrame videoFrame) {
                onVideoFrame(videoFrame);
            }

            @Override
            public String getId() {
                return StringDecoder.decode(36232);
            }
        }, new IActionDelegate1<AudioFrame>() {
            @Override
            public void invoke(AudioFrame audioFrame) {
                onAudioFrame(audioFrame);
            }

            @Override
            public String getId() {
                return StringDecoder.decode(36206);
            }
        });
    }
}
