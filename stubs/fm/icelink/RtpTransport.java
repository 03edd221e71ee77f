package fm.icelink;

// Stand-in for fm.icelink.RtpTransport from the IceLink SDK, which no registry serves: only the members this tree calls.
public class RtpTransport<T1, T2, T3, T4, T5> {
    public void addOnReceiveControlFrames(IAction1<MediaControlFrame[]> iAction1) {
    }

    public void addOnReceiveFrame(Object value) {
    }

    public RtpListener getListener() {
        return null;
    }

    public Object getReceivers() {
        return null;
    }

    public Object getRtpTransport() {
        return null;
    }

    public MediaTransportState getState() {
        return null;
    }

    public void removeOnReceiveControlFrames(IAction1<MediaControlFrame[]> iAction1) {
    }

    public void removeOnReceiveFrame(Object value) {
    }

    public void removeOnStateChange(IAction1<IMediaTransport> iAction1) {
    }

    public void setConnectionId(Object value) {
    }

    public void setMaxInputBitrate(Object value) {
    }

    public void setMediaStreamType(Object value) {
    }

    public void setParameters(Object value) {
    }

    public void setProtectionParameters(SrtpProtectionParameters srtpProtectionParameters, SrtpProtectionParameters srtpProtectionParameters2) {
    }

    public void setRtcpTransport(Object value) {
    }

    public void setStreamId(Object value) {
    }

    public void start() {
    }

    public void stop() {
    }

    public Object _dispatchRembSI;

    public Object _processBandwidthStatsSI;

    public Object _startCollectingBWStatsSI;
}
