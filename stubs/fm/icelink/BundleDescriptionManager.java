package fm.icelink;

// Stand-in for fm.icelink.BundleDescriptionManager from the IceLink SDK, which no registry serves: only the members this tree calls.
public class BundleDescriptionManager {
    public static BundleGroup[] extractBundleGroups(SessionDescription sessionDescription, Stream[] streams) {
        return null;
    }

    public static Pair<Triple<CoreTransport,CoreTransport,IntegerHolder>[],Stream[]> reassignTransportsAndUpdateProperties(SessionDescription sessionDescription, Stream[] streams, boolean value) {
        return null;
    }
}
