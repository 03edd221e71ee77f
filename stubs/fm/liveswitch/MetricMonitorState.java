package fm.liveswitch;

// Stand-in for fm.liveswitch.MetricMonitorState from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum MetricMonitorState {
    Stable, Unstable
}
