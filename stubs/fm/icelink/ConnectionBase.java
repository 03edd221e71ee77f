package fm.icelink;

import java.util.ArrayList;
import java.util.HashMap;

// Stand-in for fm.icelink.ConnectionBase from the IceLink SDK, which no registry serves: only the members this tree calls.
public class ConnectionBase<T1, T2, T3, T4, T5, T6> {
    private SignallingState _signallingState;
    private ConnectionState _state;

    public ConnectionBase(Object value) {
    }

    public void addRemoteCandidate(Candidate candidate) {
    }

    public Error doProcessDescription(SessionDescription sessionDescription, boolean value) {
        return null;
    }

    public BundlePolicy getBundlePolicy() {
        return null;
    }

    public String getConnectionWideCanonicalName() {
        return null;
    }

    public int getDeadStreamTimeout() {
        return 0;
    }

    public Object getError() {
        return null;
    }

    public String getExternalId() {
        return null;
    }

    public Object getIceGatherPolicy() {
        return null;
    }

    public Object getIceServers() {
        return null;
    }

    public Object[] getId() {
        return null;
    }

    public boolean getIsTerminatingOrTerminated() {
        return false;
    }

    public boolean getLegacyTimeout() {
        return false;
    }

    public SignallingState getSignallingState() {
        return _signallingState;
    }

    public ConnectionState getState() {
        return _state;
    }

    public Object getTieBreaker() {
        return null;
    }

    public int getTimeout() {
        return 0;
    }

    public Object getTrickleIcePolicy() {
        return null;
    }

    public boolean getUseTrickleIce() {
        return false;
    }

    public Error processDescription(SessionDescription sessionDescription, boolean value) {
        return null;
    }

    public void processStateChange() {
    }

    public void raiseGatheringStateChange(T1 t1) {
    }

    public void raiseIceConnectionStateChange(T1 t1) {
    }

    public void raiseLocalCandidate(Candidate candidate) {
    }

    public void registerStreamWithSessionDescriptionManager(T2 t2) {
    }

    public void setSignallingState(SignallingState value) {
        _signallingState = value;
    }

    public boolean setState(ConnectionState connectionState, Error error) {
        return false;
    }

    public void setState(ConnectionState value) {
        _state = value;
    }

    public void unregisterStreamWithSessionDescriptionManager(T2 t2) {
    }

    public void updateBundlePolicy(BundlePolicy bundlePolicy) {
    }

    public void updateRemoteCandidateIndex(Candidate candidate) {
    }

    public Object _connectionLock;

    public Error assignCoreTransportsToStream(DataStream dataStream, CoreTransport coreTransport, Object value, CoreTransport coreTransport2) {
        return null;
    }

    public Object createAnswer() {
        return null;
    }

    public Object createOffer() {
        return null;
    }

    public Object setLocalDescription(SessionDescription value) {
        return null;
    }

    public Object setRemoteDescription(SessionDescription value) {
        return null;
    }

    public boolean close() {
        return false;
    }

    public void doAddRemoteCandidate(Promise<Candidate> promise, Candidate candidate) {
    }

    public void doCreateAnswer(Promise<SessionDescription> promise) {
    }

    public boolean doCreateOffer(Promise<SessionDescription> promise) {
        return false;
    }

    public void doSendCachedLocalCandidates() {
    }

    public void doSetLocalDescription(Promise<SessionDescription> promise, SessionDescription sessionDescription) {
    }

    public void doSetRemoteDescription(Promise<SessionDescription> promise, SessionDescription sessionDescription) {
    }

    public AudioStream[] getAudioStreams() {
        return null;
    }

    public DataStream[] getDataStreams() {
        return null;
    }

    public IceGatheringState getGatheringState() {
        return null;
    }

    public IceConnectionState getIceConnectionState() {
        return null;
    }

    public T1 getInstance() {
        return null;
    }

    public SessionDescription getLocalDescription() {
        return null;
    }

    public SessionDescription getRemoteDescription() {
        return null;
    }

    public SessionDescriptionManagerBase<Stream,AudioStream,VideoStream,DataStream,DataChannel> getSessionDescriptionManager() {
        return null;
    }

    public Future<ConnectionStats> getStats() {
        return null;
    }

    public Stream[] getStreams() {
        return null;
    }

    public VideoStream[] getVideoStreams() {
        return null;
    }

    public void setGatheringState(IceGatheringState iceGatheringState) {
    }

    public void setIceConnectionState(IceConnectionState iceConnectionState) {
    }

    public void setSessionDescriptionManager(SessionDescriptionManagerBase<Stream,AudioStream,VideoStream,DataStream,DataChannel> sessionDescriptionManagerBase) {
    }

    public void removeFromDictionaryList(HashMap<String,ArrayList<Stream>> hashMap, Object value, DataStream dataStream) {
    }

    public void shutdownOnFailure(Error error, TransportType transportType, Object value) {
    }

    public void addToDictionaryList(Object value, Object value2, Object value3) {
    }

    public void disableSecondaryComponent(Object value, Object value2) {
    }

    public void unregisterStreams(Object value) {
    }
}
