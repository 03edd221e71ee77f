/*
 * Keeps only the shutdown flag: other getters return a fixed null, false or zero, and start, stop,
 * the setters and the handler methods do nothing, so no state change is ever raised.
 */
package fm.icelink;

// Stand-in for fm.icelink.DtlsTransport from the IceLink SDK, which no registry serves: only the members this tree calls.
public class DtlsTransport {
    private boolean _closingShouldNotTriggerGlobalNonGracefulShutdown;

    public DtlsTransport(Object value, Object value2, IceTransport iceTransport, DtlsCertificate[] dtlsCertificates, DtlsCipherSuite[] dtlsCipherSuites, DtlsProtocolVersion dtlsProtocolVersion, DtlsProtocolVersion dtlsProtocolVersion2, DtlsProtocolVersion dtlsProtocolVersion3, DtlsRole dtlsRole) {
    }

    public void disableInnerTransport() {
    }

    public boolean getClosingShouldNotTriggerGlobalNonGracefulShutdown() {
        return _closingShouldNotTriggerGlobalNonGracefulShutdown;
    }

    public boolean getConnectionShouldStayAliveWhenClosed() {
        return false;
    }

    public Error getError() {
        return null;
    }

    public Object getId() {
        return null;
    }

    public DataBuffer getLocalKey() {
        return null;
    }

    public Object getLocalParameters() {
        return null;
    }

    public DataBuffer getLocalSalt() {
        return null;
    }

    public DataBuffer getRemoteKey() {
        return null;
    }

    public DataBuffer getRemoteSalt() {
        return null;
    }

    public int getSelectedSrtpProtectionProfile() {
        return 0;
    }

    public DtlsTransportState getState() {
        return null;
    }

    public void removeOnStateChange(IAction1<DtlsTransport> iAction1) {
    }

    public void setClosingShouldNotTriggerGlobalNonGracefulShutdown(boolean value) {
        _closingShouldNotTriggerGlobalNonGracefulShutdown = value;
    }

    public void setEncryptionModes(Object value) {
    }

    public void setRemoteParameters(DtlsParameters value) {
    }

    public void start() {
    }

    public boolean stop() {
        return false;
    }

    public void addOnStateChange(IAction1<DtlsTransport> iAction1) {
    }
}
