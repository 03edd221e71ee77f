/*
 * Holds nothing: the constructor ignores its arguments and every getter and factory here returns
 * null.
 */
package fm.icelink;

// Stand-in for fm.icelink.CoreTransport from the IceLink SDK, which no registry serves: only the members this tree calls.
public class CoreTransport {
    public CoreTransport(Object value, Object value2, Scheduler scheduler, IceGatherer iceGatherer, IceTransport iceTransport, DtlsTransport dtlsTransport, BundleTransport bundleTransport) {
    }

    public Object createComplementaryCoreTransport(DtlsCertificate[] dtlsCertificates, DtlsCipherSuite[] dtlsCipherSuites, DtlsProtocolVersion dtlsProtocolVersion, DtlsProtocolVersion dtlsProtocolVersion2, DtlsProtocolVersion dtlsProtocolVersion3, DtlsRole dtlsRole) {
        return null;
    }

    public Object createComplementaryCoreTransport() {
        return null;
    }

    public BundleTransport getBundleTransport() {
        return null;
    }

    public DtlsTransport getDtlsTransport() {
        return null;
    }

    public IceGatherer getGatherer() {
        return null;
    }

    public IceTransport getIceTransport() {
        return null;
    }

    public Object[] getId() {
        return null;
    }

    public void removeDtlsTransport() {
    }
}
