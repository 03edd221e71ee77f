package fm.liveswitch;

// Stand-in for fm.liveswitch.AddressType from the LiveSwitch SDK, which no registry serves: only the members this tree calls; the assigned values are 1, 2, ... in the order below.
public enum AddressType {
    IPv4;

    public static AddressType getByAssignedValue(int value) {
        return value >= 1 && value <= values().length ? values()[value - 1] : null;
    }
}
