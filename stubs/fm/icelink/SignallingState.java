package fm.icelink;

// Stand-in for fm.icelink.SignallingState from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum SignallingState {
    HaveLocalOffer, HaveRemoteOffer, Stable
}
