package fm.icelink;

// Stand-in for fm.icelink.Error from the IceLink SDK, which no registry serves: only the members this tree calls.
public class Error {
    private Exception _exception;

    public Error(ErrorCode errorCode, Exception exception) {
    }

    public Object[] getDescription() {
        return null;
    }

    public Exception getException() {
        return _exception;
    }

    public void setException(Exception value) {
        _exception = value;
    }
}
