package fm.icelink.pcma;

// Stand-in for fm.icelink.pcma.Codec from the IceLink SDK, which no registry serves: G.711 A-law
// conversion of 16-bit samples (ITU-T G.711), sample by sample.
public class Codec {
    private static final int[] SEGMENT_END = { 0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF };

    public static int compress(int sample) {
        int pcm = ((short) sample) >> 3;
        int mask = 0xD5;
        if (pcm < 0) {
            mask = 0x55;
            pcm = -pcm - 1;
        }
        int segment = 0;
        while (segment < 8 && pcm > SEGMENT_END[segment]) {
            segment++;
        }
        if (segment >= 8) {
            return 0x7F ^ mask;
        }
        int value = (segment << 4) | ((segment < 2 ? pcm >> 1 : pcm >> segment) & 0x0F);
        return value ^ mask;
    }

    public static int decompress(int alaw) {
        int a = (alaw ^ 0x55) & 0xFF;
        int t = (a & 0x0F) << 4;
        int segment = (a & 0x70) >> 4;
        t += segment == 0 ? 8 : 0x108;
        if (segment > 1) {
            t <<= segment - 1;
        }
        return (a & 0x80) != 0 ? t : -t;
    }
}
