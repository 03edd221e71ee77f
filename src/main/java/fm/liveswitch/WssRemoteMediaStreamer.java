/*
 * Feeds encoded media that arrives over the WSS transport into an audio stream and a video stream,
 * and sends key-frame requests back the other way. start registers onWssPacket with the demuxer
 * for each positive stream id. Each packet is matched by stream id, wrapped as an Opus audio frame
 * or a VP8 video frame tagged with that id, passed to the stream's receiveFrame, and counted in
 * that kind's WssFrameStats, which the rate and jitter getters read. Key-frame control frames
 * raised by the video stream are throttled and forwarded to the manager. stop sets a flag that
 * drops later packets, unregisters from the demuxer and the video stream, and clears the stream
 * fields.
 */
package fm.liveswitch;

import strings.StringDecoder;

class WssRemoteMediaStreamer
{
    private static ILog __log = Log.getLogger(WssRemoteMediaStreamer.class);

    private static AudioFormat __audioFormat;
    private static VideoFormat __videoFormat;

    /**
     * Time of the last forwarded key-frame request, in Unix milliseconds; starting at 0 means the
     * first request passes the throttle whenever the clock is past 5000 ms.
     */
    private long __lastKeyFrameRequestMillis = 0;

    private VideoStream __videoStream;
    private AudioStream __audioStream;

    private WssDemuxer __demuxer;
    private WssManager __manager;

    private WssFrameStats __videoFrameStats;
    private WssFrameStats __audioFrameStats;

    /**
     * Volatile so that a stop called on another thread is seen by onWssPacket without locking;
     * once set to true it is never reset.
     */
    private volatile boolean __stopped = false;
    private int __audioStreamId;
    private int __videoStreamId;

    private String __audioStreamIdString;
    private String __videoStreamIdString;

    /**
     * Wraps the packet payload in an Opus buffer and tags the frame with the stream id as its
     * synchronization source and the id's decimal string as its RTP stream id.
     */
    private static AudioFrame createAudioFrame(WssMediaPacket packet, int streamId, String rtpStreamId)
    {
        AudioBuffer audioBuffer = new AudioBuffer(packet.getPayload(), opusFormat());
        AudioFrame audioFrame = new AudioFrame(-1, audioBuffer);
        audioFrame.setSynchronizationSource(streamId);
        audioFrame.setRtpStreamId(rtpStreamId);

        return audioFrame;
    }

    private static VideoFrame createVideoFrame(WssMediaPacket packet, int streamId, String rtpStreamId)
    {
        DataBuffer payload = packet.getPayload();
        VideoBuffer videoBuffer = new VideoBuffer(-1, -1, payload, vp8Format());
        VideoFrame videoFrame = new VideoFrame(videoBuffer);
        videoFrame.setSynchronizationSource(streamId);
        videoFrame.setRtpStreamId(rtpStreamId);

        return videoFrame;
    }

    /**
     * Creates the shared Opus format on the first call and returns the same instance afterwards;
     * vp8Format works the same way for video.
     */
    private static AudioFormat opusFormat()
    {
        if (__audioFormat == null)
        {
            __audioFormat = new fm.liveswitch.opus.Format();
        }

        return __audioFormat;
    }

    /**
     * Handles control frames raised by the video stream. Null or empty arrays are ignored, and the
     * loop stops at the first FIR, PLI or LRR frame, so one call yields at most one key-frame
     * request.
     */
    private void videoStreamOnRaiseControlFrames(MediaControlFrame[] controlFrames)
    {
        if (controlFrames == null || ArrayExtensions.getLength(controlFrames) <= 0)
        {
            return;
        }

        long utcNowMillis = UnixTimestamp.getUtcNowMillis();
        boolean isHandled = false;
        for (int i = 0; !isHandled && i < ArrayExtensions.getLength(controlFrames); i++)
        {
            MediaControlFrame controlFrame = controlFrames[i];
            if ((controlFrame instanceof FirControlFrame) || (controlFrame instanceof PliControlFrame) || (controlFrame instanceof LrrControlFrame))
            {
                // Throttle key frame requests to one every 5 seconds.
                if (utcNowMillis - __lastKeyFrameRequestMillis > 5000)
                {
                    // Reached only when more than 5000 ms have passed, because the test is strict:
                    // with the last request at 10000, a frame at 15000 is dropped and one at 15001
                    // is forwarded.
                    __log.debug(StringDecoder.decode(24402));
                    __lastKeyFrameRequestMillis = utcNowMillis;
                    __manager.requestRemoteKeyFrame(__videoStreamId);
                }

                // Set even when the request was throttled, so a suppressed request still ends the
                // loop instead of going on to check later frames.
                isHandled = true;
            }
        }
    }

    private static VideoFormat vp8Format()
    {
        if (__videoFormat == null)
        {
            __videoFormat = new fm.liveswitch.vp8.Format();
        }

        return __videoFormat;
    }

    /**
     * Returns 0 when there is no audio stream, since the stats object exists only if one was
     * passed to the constructor; otherwise the rate is computed against the current time.
     */
    public long getAudioFrameRate()
    {
        return (__audioFrameStats != null) ? __audioFrameStats.frameRate(UnixTimestamp.getUtcNowMillis()) : 0;
    }

    public long getAudioJitter()
    {
        return (__audioFrameStats != null) ? __audioFrameStats.getJitter() : 0;
    }

    public long getVideoFrameRate()
    {
        return (__videoFrameStats != null) ? __videoFrameStats.frameRate(UnixTimestamp.getUtcNowMillis()) : 0;
    }

    public long getVideoJitter()
    {
        return (__videoFrameStats != null) ? __videoFrameStats.getJitter() : 0;
    }

    public WssRemoteMediaStreamer(AudioStream audioStream, VideoStream videoStream, WssDemuxer demuxer, final WssManager manager, int audioStreamId, int videoStreamId)
    {
        __audioStream = audioStream;
        if (audioStream != null)
        {
            audioStream.setLocalDirection(audioStream.getDirectionCapabilities());
            // Mirrors the local side: ReceiveOnly locally means the remote end only sends,
            // SendReceive stays SendReceive, and any other capability leaves the remote direction
            // as it was.
            if (Global.equals(__audioStream.getDirectionCapabilities(), StreamDirection.ReceiveOnly))
            {
                __audioStream.setRemoteDirection(StreamDirection.SendOnly);
            }
            else if (Global.equals(__audioStream.getDirectionCapabilities(), StreamDirection.SendReceive))
            {
                __audioStream.setRemoteDirection(StreamDirection.SendReceive);
            }

            __audioFrameStats = new WssFrameStats(120);
        }

        __videoStream = videoStream;
        if (videoStream != null)
        {
            videoStream.setLocalDirection(videoStream.getDirectionCapabilities());
            if (Global.equals(__videoStream.getDirectionCapabilities(), StreamDirection.ReceiveOnly))
            {
                __videoStream.setRemoteDirection(StreamDirection.SendOnly);
            }
            else if (Global.equals(__videoStream.getDirectionCapabilities(), StreamDirection.SendReceive))
            {
                __videoStream.setRemoteDirection(StreamDirection.SendReceive);
            }

            __videoStream.addOnRaiseControlFrames(new IActionDelegate1<MediaControlFrame[]>() { @Override public void invoke(MediaControlFrame[] p) { videoStreamOnRaiseControlFrames(p); } @Override public String getId() { return StringDecoder.decode(44985); }});
            __videoFrameStats = new WssFrameStats(120);
        }

        __demuxer = demuxer;
        __manager = manager;

        __audioStreamId = audioStreamId;
        __videoStreamId = videoStreamId;

        __audioStreamIdString = IntegerExtensions.toString(audioStreamId);
        __videoStreamIdString = IntegerExtensions.toString(__videoStreamId);
    }

    /**
     * Routes one packet by its stream id. Audio is tested first, so when both ids are equal and an
     * audio stream exists, every packet goes to audio. Packets that match neither id are logged
     * and dropped.
     */
    public void onWssPacket(WssMediaPacket packet)
    {
        if (__stopped)
        {
            return;
        }

        // Reads the fields once because stop can null them concurrently; the locals keep the null
        // check and the receiveFrame call on the same reference. Each stats object is non-null
        // whenever its stream is, because the constructor creates them together.
        AudioStream audioStream = __audioStream;
        VideoStream videoStream = __videoStream;
        if (audioStream != null && packet.getStreamId() == __audioStreamId)
        {
            audioStream.receiveFrame(WssRemoteMediaStreamer.createAudioFrame(packet, __audioStreamId, __audioStreamIdString));
            __audioFrameStats.frameReceived(UnixTimestamp.getUtcNowMillis());
        }
        else if (videoStream != null && packet.getStreamId() == __videoStreamId)
        {
            videoStream.receiveFrame(WssRemoteMediaStreamer.createVideoFrame(packet, __videoStreamId, __videoStreamIdString));
            __videoFrameStats.frameReceived(UnixTimestamp.getUtcNowMillis());
        }
        else
        {
            __log.warn(StringExtensions.concat("Unknown mediaPacket for StreamId ", IntegerExtensions.toString(packet.getStreamId())));
        }
    }

    /**
     * Subscribes onWssPacket under each id's decimal string, and no packets arrive from the
     * demuxer until this is called. Ids of 0 or below are never subscribed, so those streams
     * receive nothing.
     */
    public void start()
    {
        if (__audioStreamId > 0)
        {
            __demuxer.addOnEncodedFrameReceived(IntegerExtensions.toString(__audioStreamId), new IActionDelegate1<WssMediaPacket>() { @Override public void invoke(WssMediaPacket p) { onWssPacket(p); } @Override public String getId() { return StringDecoder.decode(45015); }});
        }

        if (__videoStreamId > 0)
        {
            __demuxer.addOnEncodedFrameReceived(IntegerExtensions.toString(__videoStreamId), new IActionDelegate1<WssMediaPacket>() { @Override public void invoke(WssMediaPacket p) { onWssPacket(p); } @Override public String getId() { return StringDecoder.decode(45024); }});
        }
    }

    /**
     * The flag is set first, so packets already in flight are dropped by onWssPacket before the
     * subscriptions and stream references are removed.
     */
    public void stop()
    {
        __stopped = true;

        WssDemuxer demuxer = __demuxer;
        if (demuxer != null)
        {
            if (__audioStreamId > 0)
            {
                __demuxer.removeOnEncodedFrameReceived(IntegerExtensions.toString(__audioStreamId), new IActionDelegate1<WssMediaPacket>() { @Override public void invoke(WssMediaPacket p) { onWssPacket(p); } @Override public String getId() { return StringDecoder.decode(45043); }});
            }

            if (__videoStreamId > 0)
            {
                __demuxer.removeOnEncodedFrameReceived(IntegerExtensions.toString(__videoStreamId), new IActionDelegate1<WssMediaPacket>() { @Override public void invoke(WssMediaPacket p) { onWssPacket(p); } @Override public String getId() { return StringDecoder.decode(45059); }});
            }
        }

        __audioStream = null;

        if (__videoStream != null)
        {
            __videoStream.removeOnRaiseControlFrames(new IActionDelegate1<MediaControlFrame[]>() { @Override public void invoke(MediaControlFrame[] p) { videoStreamOnRaiseControlFrames(p); } @Override public String getId() { return StringDecoder.decode(44973); }});
            __videoStream = null;
        }
    }
}
