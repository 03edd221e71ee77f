package fm.icelink;

// Stand-in for fm.icelink.IceGatheringState from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum IceGatheringState {
    Closed, Closing, Complete, Failed, Gathering, New
}
