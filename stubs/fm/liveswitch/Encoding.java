package fm.liveswitch;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

// Stand-in for the LiveSwitch SDK (no registry serves it): a text encoding, backed by a Charset.
public class Encoding {
    private static final Encoding utf8 = new Encoding(StandardCharsets.UTF_8);
    private final Charset charset;

    protected Encoding(Charset charset) {
        this.charset = charset;
    }

    public static Encoding getUtf8() {
        return utf8;
    }

    public String getString(byte[] bytes) {
        return new String(bytes, charset);
    }

    public byte[] getBytes(String s) {
        return s.getBytes(charset);
    }
}
