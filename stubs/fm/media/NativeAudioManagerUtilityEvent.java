package fm.media;

// Stand-in for fm.media.NativeAudioManagerUtilityEvent from the vendor media SDK, which no registry serves: only the members this tree calls.
public class NativeAudioManagerUtilityEvent {
    public void onDeviceAdded(android.media.AudioDeviceInfo audioDeviceInfo) {
    }

    public void onDeviceChanged(android.media.AudioDeviceInfo audioDeviceInfo) {
    }

    public void onDeviceRemoved(android.media.AudioDeviceInfo audioDeviceInfo) {
    }

    public void onErrorMessageLogged(String value) {
    }

    public void onInfoMessageLogged(String value) {
    }

    public void onReceive() {
    }
}
