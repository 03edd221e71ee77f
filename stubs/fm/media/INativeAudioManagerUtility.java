package fm.media;

import java.util.concurrent.CompletableFuture;

// Stand-in for fm.media.INativeAudioManagerUtility from the vendor media SDK, which no registry serves: only the members this tree calls.
public interface INativeAudioManagerUtility {
    void endSession();

    android.media.AudioDeviceInfo[] enumerateDevices();

    boolean isBluetooth(int value);

    boolean isBuiltInSpeaker(int value);

    boolean isBuiltinEarpiece(int value);

    boolean isWiredHeadphones(int value);

    CompletableFuture<android.media.AudioDeviceInfo> setAudioCommunicationDeviceType(int value);

    CompletableFuture<android.media.AudioDeviceInfo> setAudioCommunicationDevice(int value);

    void startSession();
}
