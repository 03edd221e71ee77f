package fm.liveswitch;

// Stand-in for fm.liveswitch.WebSocketCloseCompleteArgs from the LiveSwitch SDK, which no registry serves: the end of a close (normal closure, 1000, unless given).
public class WebSocketCloseCompleteArgs {
    private Integer statusCode = 1000;

    public Integer getStatusCode() {
        return statusCode;
    }
}
