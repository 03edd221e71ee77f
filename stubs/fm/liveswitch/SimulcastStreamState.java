package fm.liveswitch;

// Stand-in for fm.liveswitch.SimulcastStreamState from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum SimulcastStreamState {
    Normal, Overutilized, Underutilized
}
