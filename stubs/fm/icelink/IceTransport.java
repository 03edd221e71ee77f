/*
 * Keeps only the shutdown flag: getters return null or zero, stop returns false, getDynamicValue
 * ignores what setDynamicValue stored, and start, verifyConnectivity and the handler methods do
 * nothing.
 */
package fm.icelink;

// Stand-in for fm.icelink.IceTransport from the IceLink SDK, which no registry serves: only the members this tree calls.
public class IceTransport {
    private boolean _closingShouldNotTriggerGlobalNonGracefulShutdown;

    public IceTransport(Object value, Object value2, Scheduler scheduler, IceTransportOptions iceTransportOptions) {
    }

    public void addRemoteCandidate(IceCandidate iceCandidate) {
    }

    public boolean getClosingShouldNotTriggerGlobalNonGracefulShutdown() {
        return _closingShouldNotTriggerGlobalNonGracefulShutdown;
    }

    public Object getDynamicValue(String value) {
        return null;
    }

    public Error getError() {
        return null;
    }

    public Object getId() {
        return null;
    }

    public int getSmoothedRelayServerRoundTripTime() {
        return 0;
    }

    public int getSmoothedRoundTripTime() {
        return 0;
    }

    public IceTransportState getState() {
        return null;
    }

    public void removeOnActiveCandidatePairChange(IAction2<IceTransport,IceCandidatePair> iAction2) {
    }

    public void removeOnStateChange(IAction1<IceTransport> iAction1) {
    }

    public void removeRtcpTransport() {
    }

    public void setClosingShouldNotTriggerGlobalNonGracefulShutdown(boolean value) {
        _closingShouldNotTriggerGlobalNonGracefulShutdown = value;
    }

    public void setDynamicValue(String value, Object value2) {
    }

    public void setIcePolicy(IcePolicy value) {
    }

    public boolean stop() {
        return false;
    }

    public void verifyConnectivity() {
    }

    public void addOnActiveCandidatePairChange(IAction2<IceTransport,IceCandidatePair> iAction2) {
    }

    public void addOnStateChange(IAction1<IceTransport> iAction1) {
    }

    public IceComponent getComponent() {
        return null;
    }

    public void start(IceGatherer iceGatherer, IceParameters iceParameters, IceRole iceRole, long value) {
    }
}
