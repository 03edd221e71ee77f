package fm.icelink;

// Stand-in for fm.icelink.SrtpProtectionParameters from the IceLink SDK, which no registry serves: only the members this tree calls.
public class SrtpProtectionParameters {
    public SrtpProtectionParameters(int value, DataBuffer dataBuffer, DataBuffer dataBuffer2) {
    }
}
