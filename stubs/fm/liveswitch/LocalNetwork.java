package fm.liveswitch;

// Stand-in for fm.liveswitch.LocalNetwork from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class LocalNetwork {
    public static AddressType getAddressType(String value) {
        return null;
    }
}
