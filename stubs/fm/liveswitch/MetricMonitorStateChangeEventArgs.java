package fm.liveswitch;

// Stand-in for fm.liveswitch.MetricMonitorStateChangeEventArgs from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class MetricMonitorStateChangeEventArgs {
    public MetricMonitorStateChangeEventArgs(MetricMonitorState metricMonitorState, int value, int value2, float value3) {
    }

    public MetricMonitorState getState() {
        return null;
    }

    public String getThreshold() {
        return null;
    }

    public String getTrend() {
        return null;
    }

    public String getValue() {
        return null;
    }
}
