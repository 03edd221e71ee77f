package fm.liveswitch;

// Stand-in for fm.liveswitch.ClientState from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum ClientState {
    New, Registered, Registering, Unregistered, Unregistering
}
