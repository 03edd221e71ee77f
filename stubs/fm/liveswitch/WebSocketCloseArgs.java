package fm.liveswitch;

// Stand-in for fm.liveswitch.WebSocketCloseArgs from the LiveSwitch SDK, which no registry serves: a close request and its completion handler.
public class WebSocketCloseArgs {
    private IAction1<WebSocketCloseCompleteArgs> onComplete;

    public IAction1<WebSocketCloseCompleteArgs> getOnComplete() {
        return onComplete;
    }

    public void setOnComplete(IAction1<WebSocketCloseCompleteArgs> value) {
        onComplete = value;
    }
}
