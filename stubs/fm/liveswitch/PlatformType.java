package fm.liveswitch;

// Stand-in for fm.liveswitch.PlatformType from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum PlatformType {
    Android, Chrome, Edge, Firefox, IOs, Ie, Linux, MacOS, Maui, Opera, Safari, Unity, Unknown, Windows
}
