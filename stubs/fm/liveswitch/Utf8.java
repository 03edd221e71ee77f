package fm.liveswitch;

import java.nio.charset.StandardCharsets;

// Stand-in for the LiveSwitch SDK (no registry serves it): UTF-8 encoding and decoding.
public class Utf8 {
    public static byte[] encode(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String decode(DataBuffer buffer) {
        return new String(buffer.getData(), buffer.getIndex(), buffer.getLength(), StandardCharsets.UTF_8);
    }
}
