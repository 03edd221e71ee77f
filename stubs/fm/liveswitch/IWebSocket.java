package fm.liveswitch;

// Stand-in for fm.liveswitch.IWebSocket from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public interface IWebSocket {
    void addOnLatestRoundTripTime(IAction1<Integer> iAction1);

    void close(WebSocketCloseArgs webSocketCloseArgs);

    boolean getIsOpen();

    int getLastRoundTripTime();

    void open(WebSocketOpenArgs webSocketOpenArgs);

    void removeOnLatestRoundTripTime(IAction1<Integer> iAction1);

    void send(WebSocketSendArgs webSocketSendArgs);
}
