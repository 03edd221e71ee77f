/*
 * Converts an Android CamcorderProfile into a MediaProfile container that holds its duration, its
 * file format and two single-element lists, one with an audio track and one with a video track,
 * each built by its own helper.
 */
package com.sydaren.mobile.impl;

import android.media.CamcorderProfile;

import java.util.ArrayList;
import java.util.List;

class MediaProfileMapper {

    public static MediaProfile fromCamcorderProfile(CamcorderProfile camcorderProfile) {
        return MediaProfile.Container.create(camcorderProfile.duration, camcorderProfile.fileFormat, audioTracks(camcorderProfile), videoTracks(camcorderProfile));
    }

    public static List audioTracks(CamcorderProfile camcorderProfile) {
        List audioTracks = new ArrayList<>();
        int audioCodec = camcorderProfile.audioCodec;
        // The codec id is also mapped to a name and a type through MediaProfile, alongside the
        // profile's bit rate, sample rate and channel count.
        audioTracks.add(MediaProfile.AudioTrack.create(audioCodec, MediaProfile.audioCodecName(audioCodec), camcorderProfile.audioBitRate, camcorderProfile.audioSampleRate,
                camcorderProfile.audioChannels, MediaProfile.audioCodecType(camcorderProfile.audioCodec)));
        return audioTracks;
    }

    public static List videoTracks(CamcorderProfile camcorderProfile) {
        List videoTracks = new ArrayList<>();
        int videoCodec = camcorderProfile.videoCodec;
        // Besides the codec, bit rate, frame rate and frame size, four fixed values are passed for
        // the remaining parameters, whatever the profile holds.
        videoTracks.add(MediaProfile.VideoTrack.create(videoCodec, MediaProfile.videoCodecName(videoCodec), camcorderProfile.videoBitRate, camcorderProfile.videoFrameRate,
                camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight, -1, 8, 0, 0));
        return videoTracks;
    }
}
