/*
 * Keeps only the shutdown flag: other getters return null, and start, stop and the handler methods
 * do nothing, so no candidate or state change is raised.
 */
package fm.icelink;

// Stand-in for fm.icelink.IceGatherer from the IceLink SDK, which no registry serves: only the members this tree calls.
public class IceGatherer {
    private boolean _closingShouldNotTriggerGlobalNonGracefulShutdown;

    public IceGatherer(Object value, Scheduler scheduler, IceGatherOptions iceGatherOptions, IceParameters iceParameters) {
    }

    public boolean getClosingShouldNotTriggerGlobalNonGracefulShutdown() {
        return _closingShouldNotTriggerGlobalNonGracefulShutdown;
    }

    public Object getError() {
        return null;
    }

    public Object getId() {
        return null;
    }

    public IceGatherOptions getOptions() {
        return null;
    }

    public IceGatherer getRelatedRtcpGatherer() {
        return null;
    }

    public IceGatheringState getState() {
        return null;
    }

    public void removeOnLocalCandidate(IAction2<IceGatherer,IceCandidate> iAction2) {
    }

    public void removeOnStateChange(IAction1<IceGatherer> iAction1) {
    }

    public void removeRtcpGatherer() {
    }

    public void setClosingShouldNotTriggerGlobalNonGracefulShutdown(boolean value) {
        _closingShouldNotTriggerGlobalNonGracefulShutdown = value;
    }

    public void start() {
    }

    public void stop() {
    }

    public void addOnLocalCandidate(IAction2<IceGatherer,IceCandidate> iAction2) {
    }

    public void addOnStateChange(IAction1<IceGatherer> iAction1) {
    }
}
