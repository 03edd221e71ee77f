package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: the licence-key check. No key can be set here, so the check always refuses.
public class License {
    public static void checkKey() {
        throw new IllegalStateException("No IceLink licence key is set.");
    }
}
