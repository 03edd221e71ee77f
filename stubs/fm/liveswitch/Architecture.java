package fm.liveswitch;

// Stand-in for fm.liveswitch.Architecture from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public enum Architecture {
    Arm64, Armv7, Armv8, X64, X86
}
