package fm.liveswitch;

// Stand-in for fm.liveswitch.Error from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class Error {
    public Error(ErrorCode errorCode, Object value) {
    }
}
