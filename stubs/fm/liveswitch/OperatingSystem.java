package fm.liveswitch;

// Stand-in for fm.liveswitch.OperatingSystem from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum OperatingSystem {
    Linux, MacOS, Windows
}
