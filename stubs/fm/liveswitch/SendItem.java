package fm.liveswitch;

// Stand-in for fm.liveswitch.SendItem from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class SendItem {
    public Message getRequest() {
        return null;
    }

    public void setException(Exception value) {
    }

    public void setResponse(Message value) {
    }

    public void setRetry(boolean value) {
    }
}
