package fm.liveswitch;

// Stand-in for fm.liveswitch.WebSocket from the LiveSwitch SDK, which no registry serves: a WebSocket client. The socket transport is not part of the stand-in: open() reports a failure to the open handler, and the socket never opens.
public class WebSocket implements IWebSocket {
    private final String url;

    public WebSocket(String url) {
        this.url = url;
    }

    public void open(WebSocketOpenArgs args) {
        if (args.getOnFailure() != null) {
            args.getOnFailure().invoke(new WebSocketOpenFailureArgs(0, new Exception("No WebSocket transport in this build for " + url + ".")));
        }
    }

    public boolean getIsOpen() {
        return false;
    }

    public void send(WebSocketSendArgs args) {
        throw new IllegalStateException("The WebSocket is not open.");
    }

    public void close(WebSocketCloseArgs args) {
        if (args.getOnComplete() != null) {
            args.getOnComplete().invoke(new WebSocketCloseCompleteArgs());
        }
    }

    public int getLastRoundTripTime() {
        return -1;
    }

    public void addOnLatestRoundTripTime(IAction1<Integer> action) {
    }

    public void removeOnLatestRoundTripTime(IAction1<Integer> action) {
    }
}
