package fm.liveswitch;

// Stand-in for fm.liveswitch.Stream from the LiveSwitch SDK, which no registry serves: a negotiated stream, with its local and remote directions.
public abstract class Stream extends StreamBase {
    private StreamDirection localDirection = StreamDirection.SendReceive;
    private StreamDirection remoteDirection = StreamDirection.SendReceive;

    public abstract StreamType getType();

    public StreamDirection getLocalDirection() {
        return localDirection;
    }

    public void setLocalDirection(StreamDirection value) {
        localDirection = value;
    }

    public void setRemoteDirection(StreamDirection value) {
        remoteDirection = value;
    }

    /** What both sides allow: a side that does not send makes the other side not receive. */
    public StreamDirection getDirection() {
        boolean send = StreamDirectionHelper.isSendEnabled(localDirection) && StreamDirectionHelper.isReceiveEnabled(remoteDirection);
        boolean receive = StreamDirectionHelper.isReceiveEnabled(localDirection) && StreamDirectionHelper.isSendEnabled(remoteDirection);
        return send && receive ? StreamDirection.SendReceive : send ? StreamDirection.SendOnly : receive ? StreamDirection.ReceiveOnly : StreamDirection.Inactive;
    }

    public StreamDirection getDirectionCapabilities() {
        return localDirection;
    }
}
