package fm.icelink;

// Stand-in for fm.icelink.LocalNetwork from the IceLink SDK, which no registry serves: only the members this tree calls.
public class LocalNetwork {
    public static AddressType getAddressType(String value) {
        return null;
    }
}
