/*
 * Only the values that have a setter backed by a field are kept here: the bundle, RTP and RTCP
 * core transports, the bundled flag, the connection id, the index and the media stream
 * identification. setBundlePolicy, setLocalDtlsParameters, setLocalIceParameters and setStateLock
 * drop their argument, every other getter gives null or false, and every other method does
 * nothing.
 */
package fm.icelink;

// Stand-in for fm.icelink.Stream from the IceLink SDK, which no registry serves: only the members this tree calls.
public class Stream {
    private CoreTransport _bundleCoreTransport;
    private boolean _bundled;
    private Object _connectionId;
    private CoreTransport _coreTransportRtcp;
    private CoreTransport _coreTransportRtp;
    private int _index;
    private String _mediaStreamIdentification;

    public void addLocalCandidate(Candidate candidate) {
    }

    public void assignLocalParametersToCoreTransports() {
    }

    public void close() {
    }

    public void eraseLocalCandidatesForComponent(int value) {
    }

    public CoreTransport getBundleCoreTransport() {
        return _bundleCoreTransport;
    }

    public boolean getBundled() {
        return _bundled;
    }

    public Object getConnectionId() {
        return _connectionId;
    }

    public CoreTransport getCoreTransportRtcp() {
        return _coreTransportRtcp;
    }

    public CoreTransport getCoreTransportRtp() {
        return _coreTransportRtp;
    }

    public StreamDirection getDirection() {
        return null;
    }

    public boolean getDisabled() {
        return false;
    }

    public EncryptionMode[] getEncryptionModes() {
        return null;
    }

    public EncryptionMode getEncryptionMode() {
        return null;
    }

    public EncryptionPolicy getEncryptionPolicy() {
        return null;
    }

    public IceRole getIceRole() {
        return null;
    }

    public Object getId() {
        return null;
    }

    public int getIndex() {
        return _index;
    }

    public DataBuffer getLocalCryptoKey() {
        return null;
    }

    public DataBuffer getLocalCryptoSalt() {
        return null;
    }

    public String getMediaStreamIdentification() {
        return _mediaStreamIdentification;
    }

    public DataBuffer getRemoteCryptoKey() {
        return null;
    }

    public DataBuffer getRemoteCryptoSalt() {
        return null;
    }

    public DtlsParameters getRemoteDtlsParameters() {
        return null;
    }

    public IceParameters getRemoteIceParameters() {
        return null;
    }

    public StreamType getType() {
        return null;
    }

    public boolean getUseDtls() {
        return false;
    }

    public void setBundleCoreTransport(CoreTransport value) {
        _bundleCoreTransport = value;
    }

    public void setBundlePolicy(BundlePolicy value) {
    }

    public void setBundled(boolean value) {
        _bundled = value;
    }

    public void setConnectionId(Object value) {
        _connectionId = value;
    }

    public void setCoreTransportRtcp(CoreTransport value) {
        _coreTransportRtcp = value;
    }

    public void setCoreTransportRtp(CoreTransport value) {
        _coreTransportRtp = value;
    }

    public void setIndex(int value) {
        _index = value;
    }

    public void setLocalDtlsParameters(Object value) {
    }

    public void setLocalIceParameters(IceParameters value) {
    }

    public void setMediaStreamIdentification(String value) {
        _mediaStreamIdentification = value;
    }

    public void setStateLock(Object value) {
    }
}
