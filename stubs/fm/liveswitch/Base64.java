package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): Base64 encoding.
public class Base64 {
    public static String encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
