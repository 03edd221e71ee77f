/*
 * Hooks a local audio stream and video stream so their processed frames reach caller callbacks,
 * after each stream's input has been switched to unpacketized Opus or VP8. The constructor sets
 * stream directions. start stores the callbacks, asks each stream to change its input format, and
 * attaches a processed-frame handler only once that change completes; stop removes the handlers.
 * Each forwarded frame records its synchronization source and a receive time, and the track-stats
 * getters use that source to find the matching input. requestKeyFrame asks the video stream for a
 * key frame on its current input's source.
 */
package fm.liveswitch;

import strings.StringDecoder;

import fm.liveswitch.opus.Format;

class WssLocalMediaStreamer {
    /**
     * Shared by every instance; used both to change the input format in start and to look up the
     * input in the stats getters, so both use the same format.
     */
    private static AudioFormat __opusFormat;
    private static VideoFormat __vp8Format;

    private static ILog __log = Log.getLogger(WssLocalMediaStreamer.class);

    static
    {
        fm.liveswitch.opus.Format opusFormat = new Format();
        opusFormat.setIsPacketized(false);
        __opusFormat = opusFormat;

        fm.liveswitch.vp8.Format vp8Format = new fm.liveswitch.vp8.Format();
        vp8Format.setIsPacketized(false);
        __vp8Format = vp8Format;
    }

    private IAction1<VideoFrame> __onVideoFrame;
    private IAction1<AudioFrame> __onAudioFrame;
    private AudioStream __audioStream;
    private VideoStream __videoStream;
    /**
     * -1 means no frame has been forwarded yet, and the matching stats getter returns null until
     * one is.
     */
    private long __videoSynchronizationSource = (long)-1;
    private long __audioSynchonizationSource = (long)-1;
    /**
     * Cache for requestKeyFrame: the last input source it saw and the one-element array built from
     * it. They stay -1 and null until the first request finds an input.
     */
    private long __videoStreamInputSsrc = (long)-1;
    private long[] __videoStreamInputSsrcArray = null;
    private WssFrameStats __audioFrameStats;
    private WssFrameStats __videoFrameStats;
    /**
     * Kept so stop can remove exactly the handlers start attached; each stays null until its
     * format change in start completes.
     */
    private IActionDelegate1<AudioFrame> __audioFrameDelegate;
    private IActionDelegate1<VideoFrame> __videoFrameDelegate;

    /**
     * Either stream may be null and is then skipped throughout. The local direction is set to the
     * stream's capabilities, and the remote direction mirrors it: SendOnly gives ReceiveOnly and
     * SendReceive gives SendReceive. Any other capability leaves the remote direction as it was. A
     * 120-entry frame-stats window is created only for a supplied stream.
     */
    public WssLocalMediaStreamer(AudioStream audioStream, VideoStream videoStream) {
        this.__audioStream = audioStream;
        if (this.__audioStream != null) {
            this.__audioStream.setLocalDirection(this.__audioStream.getDirectionCapabilities());
            if (Global.equals(this.__audioStream.getDirectionCapabilities(), StreamDirection.SendOnly)) {
                this.__audioStream.setRemoteDirection(StreamDirection.ReceiveOnly);
            } else if (Global.equals(this.__audioStream.getDirectionCapabilities(), StreamDirection.SendReceive)) {
                this.__audioStream.setRemoteDirection(StreamDirection.SendReceive);
            }
            this.__audioFrameStats = new WssFrameStats(120);
        }
        this.__videoStream = videoStream;
        if (this.__videoStream != null) {
            this.__videoStream.setLocalDirection(this.__videoStream.getDirectionCapabilities());
            if (Global.equals(this.__videoStream.getDirectionCapabilities(), StreamDirection.SendOnly)) {
                this.__videoStream.setRemoteDirection(StreamDirection.ReceiveOnly);
            } else if (Global.equals(this.__videoStream.getDirectionCapabilities(), StreamDirection.SendReceive)) {
                this.__videoStream.setRemoteDirection(StreamDirection.SendReceive);
            }
            this.__videoFrameStats = new WssFrameStats(120);
        }
    }
    /**
     * Logs the first enabled input at debug level and stops there; warns if no input is enabled,
     * including when the input list is empty.
     */
    private void validateInputEnabled(VideoStream stream) {
        for (IVideoOutput input : stream.getInputs()) {
            if (!input.getDisabled()) {
                __log.debug(StringExtensions.format("Input of type {0} with format {1} is enabled", input.toString(), input.getOutputFormat().toString()));
                return;
            }
        }
        __log.warn("No inputs are enabled for Videostream");
    }
    /**
     * Same check as the video overload, for audio inputs.
     */
    private void validateInputEnabled(AudioStream stream) {
        for (IAudioOutput input : stream.getInputs()) {
            if (!input.getDisabled()) {
                __log.debug(StringExtensions.format(StringDecoder.decode(40112), input.toString(), input.getOutputFormat().toString()));
                return;
            }
        }
        __log.warn(StringDecoder.decode(40113));
    }

    /**
     * The source is stored before the callback runs, so a stats call made from inside the callback
     * already sees this frame's source.
     */
    private void onAudioFrame(AudioFrame audioFrame) {
        __audioSynchonizationSource = audioFrame.getSynchronizationSource();

        if (__onAudioFrame != null) {
            __onAudioFrame.invoke(audioFrame);
        }

        if (__audioFrameStats != null) {
            __audioFrameStats.frameReceived(UnixTimestamp.getUtcNowMillis());
        }
    }

    private void onVideoFrame(VideoFrame videoFrame) {
        __videoSynchronizationSource = videoFrame.getSynchronizationSource();

        if (__onVideoFrame != null) {
            __onVideoFrame.invoke(videoFrame);
        }

        if (__videoFrameStats != null) {
            __videoFrameStats.frameReceived(UnixTimestamp.getUtcNowMillis());
        }
    }

    public boolean canStreamAudio() { return __audioStream != null; }
    public boolean canStreamVideo() { return __videoStream != null; }

    /**
     * Returns null without an audio stream or before any audio frame arrives. The input is found
     * by the last frame's source and the Opus format. The id and timestamp are set here, and the
     * output fills in the rest of the stats.
     */
    public MediaTrackStats getAudioTrackStats() {
        if (__audioStream != null && __audioSynchonizationSource != (long)-1) {
            IAudioOutput audioOutput = __audioStream.getInput(__audioStream.getInputs(), __audioSynchonizationSource, __opusFormat);
            MediaTrackStats stats = new MediaTrackStats();
            stats.setId(audioOutput.getId());
            stats.setTimestamp(DateExtensions.getUtcNow());
            stats.setSynchronizationSources(__audioSynchonizationSource >= 0 ? new long[] { __audioSynchonizationSource } : null);
            audioOutput.processTrackStatsFromOutput(stats);
            return stats;
        }
        return null;
    }

    /**
     * Same flow as getAudioTrackStats, using the last video source and the VP8 format.
     */
    public MediaTrackStats getVideoTrackStats() {
        if (__videoStream != null && __videoSynchronizationSource != (long)-1) {
            IVideoOutput videoOutput = __videoStream.getInput(__videoStream.getInputs(), __videoSynchronizationSource, __vp8Format);
            MediaTrackStats stats = new MediaTrackStats();
            stats.setId(videoOutput.getId());
            stats.setTimestamp(DateExtensions.getUtcNow());
            stats.setSynchronizationSources(__videoSynchronizationSource >= 0 ? new long[] { __videoSynchronizationSource } : null);
            videoOutput.processTrackStatsFromOutput(stats);
            return stats;
        }
        return null;
    }

    /**
     * Does nothing without a video stream or a current input. Example: if the input's source
     * changes from 1234 to 5678, the cache becomes 5678 and the array {5678}. Later calls with
     * 5678 reuse that array.
     */
    public void requestKeyFrame() {
        if (__videoStream != null) {
            IVideoOutput videoOutput1 = __videoStream.getInput();
            if (videoOutput1 != null) {
                // need to create an array for passing to raiseKeyFrameRequest, but this creates garbage.
                // if the ssrc does change, keep track of the new value to make sure we only create it once.
                if (videoOutput1.getOutputSynchronizationSource() != __videoStreamInputSsrc) {
                    // The assignment inside the array literal updates the cached source and the
                    // array in one step.
                    __videoStreamInputSsrcArray = new long[]{ __videoStreamInputSsrc = videoOutput1.getOutputSynchronizationSource() };
                }
                if ( __videoStreamInputSsrcArray != null) {
                    __videoStream.raiseKeyFrameRequest(__videoStreamInputSsrcArray);
                }
            }
        }
    }

    /**
     * Both callbacks are stored even when null. A stream is hooked only when it was supplied and
     * its callback is non-null, so a null callback leaves that stream's input format unchanged.
     */
    public void start(IAction1<VideoFrame> onVideoFrame, IAction1<AudioFrame> onAudioFrame) {
        __onVideoFrame = onVideoFrame;
        __onAudioFrame = onAudioFrame;

        if (canStreamAudio()) {
            if (__onAudioFrame != null) {
                IAction1<Object> onChange = (Object x) -> {
                    validateInputEnabled(__audioStream);

                    // Stored in the field so stop can pass the same delegate to
                    // removeOnProcessedFrame.
                    __audioStream.addOnProcessedFrame(__audioFrameDelegate = new IActionDelegate1<AudioFrame>() {
                        @Override
                        public void invoke(AudioFrame audioFrame) {
                            onAudioFrame(audioFrame);
                        }

                        @Override
                        public String getId() {
                            return StringDecoder.decode(16304);
                        }
                    });
                };

                // wait for the input format change before hooking the processed frames
                __audioStream.changeInputFormat(__opusFormat, true).then(onChange);
            }
        }

        if (canStreamVideo()) {
            if (__onVideoFrame != null) {
                IAction1<Object> onChange = (Object x) -> {
                    validateInputEnabled(__videoStream);

                    // Stored in the field so stop can pass the same delegate to
                    // removeOnProcessedFrame.
                    __videoStream.addOnProcessedFrame(__videoFrameDelegate = new IActionDelegate1<VideoFrame>() {
                        @Override
                        public void invoke(VideoFrame videoFrame) {
                            onVideoFrame(videoFrame);
                        }

                        @Override
                        public String getId() {
                            return StringDecoder.decode(29346);
                        }
                    });
                };

                // wait for the input format change before hooking the processed frames
                __videoStream.changeInputFormat(__vp8Format, true).then(onChange);
            }
        }
    }

    /**
     * Removes the frame handlers hooked by start. A stream that was not supplied is skipped.
     */
    public void stop() {
        // If a format change started by start has not completed yet, the delegate field is still
        // null and nothing is removed for that stream.
        if (__audioStream != null) {
            if (__audioFrameDelegate != null) {
                __audioStream.removeOnProcessedFrame(__audioFrameDelegate);
            }
        }
        if (__videoStream != null) {
            if (__videoFrameDelegate != null) {
                __videoStream.removeOnProcessedFrame(__videoFrameDelegate);
            }
        }
    }
}
