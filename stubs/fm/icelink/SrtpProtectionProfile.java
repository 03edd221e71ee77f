package fm.icelink;

// Stand-in for fm.icelink.SrtpProtectionProfile from the IceLink SDK, which no registry serves: only the members this tree calls.
public class SrtpProtectionProfile {
    public static int encryptionModeToProtectionProfileCode(EncryptionMode encryptionMode) {
        return 0;
    }
}
