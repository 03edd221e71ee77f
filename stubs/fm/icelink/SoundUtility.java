package fm.icelink;

// Stand-in for fm.icelink.SoundUtility from the IceLink SDK, which no registry serves: only the members this tree calls.
public class SoundUtility {
    public static int calculateDataLength(int value, Object value2) {
        return 0;
    }
}
