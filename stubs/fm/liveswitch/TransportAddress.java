package fm.liveswitch;

// Stand-in for fm.liveswitch.TransportAddress from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class TransportAddress {
    public static String sanitizeIPAddress(String value) {
        return null;
    }
}
