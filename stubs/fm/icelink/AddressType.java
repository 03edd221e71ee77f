package fm.icelink;

// Stand-in for fm.icelink.AddressType from the IceLink SDK, which no registry serves: only the members this tree calls; the assigned values are 1, 2, ... in the order below.
public enum AddressType {
    IPv4, IPv6;

    public static AddressType getByAssignedValue(int value) {
        return value >= 1 && value <= values().length ? values()[value - 1] : null;
    }
}
