package fm.icelink;

// Stand-in for fm.icelink.DtlsCertificate from the IceLink SDK, which no registry serves: only the members this tree calls.
public class DtlsCertificate {
    public DtlsFingerprint calculateFingerprint(String value) {
        return null;
    }

    public boolean getAutoRegenerate() {
        return false;
    }

    public boolean getIsExpiring() {
        return false;
    }

    public void regenerate() {
    }

    public static Object generateCertificate() {
        return null;
    }

    public static Object getDefaultKeyType() {
        return null;
    }
}
