/*
 * Keeps only the RTP transport and the state that callers set; every other getter returns null
 * here, and the remaining methods, destroy and receiveFrame among them, do nothing.
 */
package fm.icelink;

// Stand-in for fm.icelink.AudioStream from the IceLink SDK, which no registry serves: only the members this tree calls.
public class AudioStream {
    private Object _rtpTransport;
    private StreamState _state;

    public void addOnBandwidthAdaptationPolicyChange(IAction1<Stream> iAction1) {
    }

    public void destroy() {
    }

    public Object getAbsoluteSenderTimeDirection() {
        return null;
    }

    public BandwidthAdaptationPolicy getBandwidthAdaptationPolicy() {
        return null;
    }

    public Object getDisableAutomaticReports() {
        return null;
    }

    public Object getJitterConfig() {
        return null;
    }

    public Object getLegacyReceiver() {
        return null;
    }

    public Object getMaxOutputBitrate() {
        return null;
    }

    public Object getNackConfig() {
        return null;
    }

    public Object getOutputMaxInputBitrate() {
        return null;
    }

    public Object getOutputs() {
        return null;
    }

    public Object getRedFecConfig() {
        return null;
    }

    public Object getRtpHeaderExtensionRegistry() {
        return null;
    }

    public Object getRtpParameters() {
        return null;
    }

    public Object getRtpTransport() {
        return _rtpTransport;
    }

    public Object getSdesMidDirection() {
        return null;
    }

    public Object getSdesRepairedRtpStreamIdDirection() {
        return null;
    }

    public Object getSdesRtpStreamIdDirection() {
        return null;
    }

    public StreamState getState() {
        return _state;
    }

    public void receiveControlFrames(MediaControlFrame[] mediaControlFrames) {
    }

    public void receiveFrame(AudioFrame audioFrame) {
    }

    public void removeOnBandwidthAdaptationPolicyChange(IAction1<Stream> iAction1) {
    }

    public void setDisabled(boolean value) {
    }

    public void setProtectionParameters(SrtpProtectionParameters srtpProtectionParameters, SrtpProtectionParameters srtpProtectionParameters2) {
    }

    public void setRtpTransport(Object value) {
        _rtpTransport = value;
    }

    public void setSdesMidPolicy(MediaHeaderExtensionPolicy value) {
    }

    public void setState(StreamState value) {
        _state = value;
    }
}
