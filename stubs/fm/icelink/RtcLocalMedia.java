package fm.icelink;

import java.util.ArrayList;

// Stand-in for fm.icelink.RtcLocalMedia from the IceLink SDK, which no registry serves: local media built from the factory methods a subclass gives: initialize() makes the audio and video sources and tracks. Starting capture is not part of the stand-in.
public abstract class RtcLocalMedia<TView> {
    private final boolean audio;
    private final boolean video;
    private final AecContext aecContext;
    private LocalMediaState state = LocalMediaState.New;
    private AudioTrack audioTrack;
    private VideoTrack videoTrack;
    private final ArrayList<IAction0> onAudioStarted = new ArrayList<IAction0>();
    private final ArrayList<IAction0> onVideoStarted = new ArrayList<IAction0>();

    public RtcLocalMedia(boolean audio, boolean video, AecContext aecContext) {
        this.audio = audio;
        this.video = video;
        this.aecContext = aecContext;
    }

    protected void initialize() {
        audioTrack = new AudioTrack(audio ? createAudioSource(new AudioConfig(48000, 2)) : null);
        VideoSource source = video ? createVideoSource() : null;
        videoTrack = new VideoTrack(source, source == null ? null : createImageConverter(source.getOutputFormat()));
    }

    public LocalMediaState getState() {
        return state;
    }

    public AudioTrack getAudioTrack() {
        return audioTrack;
    }

    public VideoTrack getVideoTrack() {
        return videoTrack;
    }

    public void addOnAudioStarted(IAction0 action) {
        onAudioStarted.add(action);
    }

    public void addOnVideoStarted(IAction0 action) {
        onVideoStarted.add(action);
    }

    public abstract AudioSink createAudioRecorder(AudioFormat format);

    public abstract AudioSource createAudioSource(AudioConfig config);

    public abstract VideoEncoder createH264Encoder();

    public abstract VideoPipe createImageConverter(VideoFormat format);

    public abstract AudioEncoder createOpusEncoder(AudioConfig config);

    public abstract VideoSink createVideoRecorder(VideoFormat format);

    public abstract VideoSource createVideoSource();

    public abstract VideoEncoder createVp8Encoder();

    public abstract VideoEncoder createVp9Encoder();

    public abstract TView getView();

    public abstract ViewSink<TView> createViewSink();
}
