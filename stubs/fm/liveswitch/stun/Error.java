package fm.liveswitch.stun;

// Stand-in for fm.liveswitch.stun.Error from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class Error {
    private String _message;

    public Error(fm.liveswitch.ErrorCode errorCode, String value) {
    }

    public Object getCode() {
        return null;
    }

    public String getMessage() {
        return _message;
    }

    public void setMessage(String value) {
        _message = value;
    }

    public String getDescription() {
        return null;
    }
}
