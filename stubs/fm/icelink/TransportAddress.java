package fm.icelink;

// Stand-in for fm.icelink.TransportAddress from the IceLink SDK, which no registry serves: only the members this tree calls.
public class TransportAddress {
    public static String sanitizeIPAddress(String value) {
        return null;
    }
}
