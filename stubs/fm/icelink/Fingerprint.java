package fm.icelink;

// Stand-in for fm.icelink.Fingerprint from the IceLink SDK, which no registry serves: only the members this tree calls.
public class Fingerprint {
    public static String getSha256Algorithm() {
        return null;
    }
}
