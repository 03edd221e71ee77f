package fm.icelink;

// Stand-in for fm.icelink.DtlsParameters from the IceLink SDK, which no registry serves: only the members this tree calls.
public class DtlsParameters {
    public DtlsParameters(DtlsRole dtlsRole, DtlsFingerprint[] dtlsFingerprints, DtlsRole dtlsRole2) {
    }
}
