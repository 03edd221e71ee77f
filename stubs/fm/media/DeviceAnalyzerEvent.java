package fm.media;

// Stand-in for fm.media.DeviceAnalyzerEvent from the vendor media SDK, which no registry serves: only the members this tree calls.
public class DeviceAnalyzerEvent {
    public DeviceAnalyzerEvent() {
    }

    public void onDebugMessageLogged(String value) {
    }

    public void onErrorMessageLogged(String value, Exception exception) {
    }

    public void onInfoMessageLogged(String value) {
    }

    public void onErrorMessageLogged(String value) {
    }



}
