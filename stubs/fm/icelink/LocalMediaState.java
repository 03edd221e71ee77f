package fm.icelink;

// Stand-in for fm.icelink.LocalMediaState from the IceLink SDK, which no registry serves: the states of local media.
public enum LocalMediaState {
    New, Starting, Started, Stopping, Stopped, Failed
}
