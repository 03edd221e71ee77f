/*
 * Supplies the IceLink local media pipeline for Android, capturing audio through AudioRecordSource
 * and camera video through a CameraPreview that doubles as the on-screen view. The constructor
 * fixes the capture size and rate, then calls the base initialize, which relies on the factory
 * overrides below to build sources, encoders and converters. Recording sinks are null sinks, so
 * nothing is recorded locally. Optional helpers attach log handlers to track events and keep the
 * most recent outgoing video frame for callers to read.
 */
package de.valvidex.sdk.icelink3;

import android.content.Context;
import android.view.View;

import de.valvidex.sdk.Config;
import de.valvidex.sdk.util.Util_Log;

import fm.icelink.AudioConfig;
import fm.icelink.AudioEncoder;
import fm.icelink.AudioFormat;
import fm.icelink.AudioSink;
import fm.icelink.AudioSource;
import fm.icelink.IAction0;
import fm.icelink.IAction1;
import fm.icelink.IVideoOutput;
import fm.icelink.LayoutScale;
import fm.icelink.NullAudioSink;
import fm.icelink.NullVideoSink;
import fm.icelink.RtcLocalMedia;
import fm.icelink.SourceInput;
import fm.icelink.VideoConfig;
import fm.icelink.VideoEncoder;
import fm.icelink.VideoFormat;
import fm.icelink.VideoFrame;
import fm.icelink.VideoPipe;
import fm.icelink.VideoSink;
import fm.icelink.VideoSource;
import fm.icelink.VideoTrack;
import fm.icelink.ViewSink;
import fm.icelink.android.AudioRecordSource;
import fm.icelink.android.CameraPreview;
import fm.icelink.android.CameraSource;
import fm.icelink.openh264.Encoder;
import fm.icelink.yuv.ImageConverter;

import strings.StringTable;

public class LocalMedia extends RtcLocalMedia<View> {

    private final String LOGTAG = StringTable.get(43143);
    private final int width = Config.VIDEO_CONFIG_WIDTH;
    private final int height = Config.VIDEO_CONFIG_HEIGHT;
    private final int frameRate = Config.VIDEO_CONFIG_FRAME_RATE;
    public Context context;
    /**
     * Created once in the constructor. It serves both as the camera preview handed to CameraSource
     * and as the View returned by getView.
     */
    private final CameraPreview viewSink;
    private final VideoConfig videoConfig;
    private final boolean enableSoftwareH264;
    /**
     * Marked volatile so a frame stored by the output callback is visible to other threads calling
     * getLastVideoFrame. It stays null until enableFrameCapture has been called and a frame has
     * been raised.
     */
    private volatile VideoFrame lastVideoFrame;

    public LocalMedia(Context context, final boolean enableSoftwareH264, final boolean enableAudio, final boolean enableVideo, AecContext aecContext) {
        super(enableAudio, enableVideo, aecContext);

        this.enableSoftwareH264 = enableSoftwareH264;
        this.context = context;

        viewSink = new CameraPreview(context, LayoutScale.Cover);

        // Fall back to 640x480 @ 15 fps when no video configuration is set
        if(width == 0 && height == 0 && frameRate == 0) {
            videoConfig = new VideoConfig(640, 480, 15.0);
        } else {
            videoConfig = new VideoConfig(width, height, frameRate);
        }

        // Runs last so that the view sink, the video configuration and the H.264 flag are already
        // assigned when the base class builds its pipelines.
        super.initialize();
    }

    private void logState() {
        String stateString = StringTable.get(43144) + getState().name();
        Util_Log.i(StringTable.get(43145), stateString);
    }

    /**
     * Each handler logs the current media state and then a fixed message. It assumes the audio and
     * video tracks already exist, which the constructor's initialize call provides. Calling it
     * twice registers every handler twice.
     */
    public void addStateLogging() {
        addOnVideoStarted(new IAction0() {
            @Override
            public void invoke() {
                logState();
                Util_Log.i(StringTable.get(40672), StringTable.get(40673));
            }
        });

        addOnAudioStarted(new IAction0() {
            @Override
            public void invoke() {
                logState();
                Util_Log.i(StringTable.get(40887), StringTable.get(40888));
            }
        });

        getAudioTrack().addOnStarted(new IAction0() {
            @Override
            public void invoke() {
                logState();
                Util_Log.i(StringTable.get(40911), StringTable.get(40912));
            }
        });
        getAudioTrack().addOnStopped(new IAction0() {
            @Override
            public void invoke() {
                logState();
                Util_Log.i(StringTable.get(40948), StringTable.get(40949));
            }
        });

        getVideoTrack().addOnStarted(new IAction0() {
            @Override
            public void invoke() {
                logState();
                Util_Log.i(StringTable.get(40958), StringTable.get(40959));
            }
        });
        getVideoTrack().addOnStopped(new IAction0() {
            @Override
            public void invoke() {
                logState();
                Util_Log.i(StringTable.get(40764), StringTable.get(40765));
            }
        });

        ((VideoTrack)getVideoTrack()).getSourceInputs().then(new IAction1<SourceInput[]>() {
            @Override
            public void invoke(SourceInput[] sourceInputs) {
                for (SourceInput sourceInput : sourceInputs){
                    String sourceInputDescriptor = StringTable.get(40766) + sourceInput.toJson();
                    Util_Log.d(StringTable.get(40767),sourceInputDescriptor);
                }
            }
        });
    }

    @Override
    public AudioSink createAudioRecorder(AudioFormat a) {
         return new NullAudioSink();
    }

    @Override
    public AudioSource createAudioSource(AudioConfig audioConfig) {
        return new AudioRecordSource(context, audioConfig);
    }

    @Override
    public VideoEncoder createH264Encoder() {
        // When the flag is off, no OpenH264 encoder is created here and null is returned instead.
        if (this.enableSoftwareH264) {
            return new Encoder();
        } else {
            return null;
        }
    }

    @Override
    public VideoPipe createImageConverter(VideoFormat a) {
        return new ImageConverter(a);
    }

    @Override
    public AudioEncoder createOpusEncoder(AudioConfig audioFormat) {
        return new fm.icelink.opus.Encoder(audioFormat);
    }

    @Override
    public VideoSink createVideoRecorder(VideoFormat a) {
       return new NullVideoSink();
    }

    @Override
    public VideoSource createVideoSource() {
        // Uses the shared preview and the configuration fixed in the constructor, so the capture
        // size and frame rate cannot change after construction.
        return new CameraSource(viewSink, videoConfig);
    }

    @Override
    public VideoEncoder createVp8Encoder() {
        return new fm.icelink.vp8.Encoder();
    }

    @Override
    public VideoEncoder createVp9Encoder() {
        return new fm.icelink.vp9.Encoder();
    }

    /**
     * Only the newest frame is kept, because every raised frame overwrites the previous one. Each
     * call adds one more handler to the video output.
     */
    public void enableFrameCapture() {
        ((IVideoOutput)getVideoTrack().getOutput()).addOnRaiseFrame(new IAction1<VideoFrame>() {
            @Override
            public void invoke(VideoFrame videoFrame) {
                lastVideoFrame = videoFrame;
            }
        });
    }

    public VideoFrame getLastVideoFrame() {
        return lastVideoFrame;
    }

    @Override
    public View getView() {
        return viewSink.getView();
    }

    @Override
    public ViewSink<View> createViewSink(){
        return null;
    }
}
