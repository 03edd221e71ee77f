package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): reading and writing numbers in network (big-endian) or little-endian byte order.
public class Binary {
    public static int fromBytes16(byte[] bytes, int index, boolean littleEndian) {
        return (int) fromBytes(bytes, index, 2, littleEndian);
    }

    public static long fromBytes64(byte[] bytes, int index, boolean littleEndian) {
        return fromBytes(bytes, index, 8, littleEndian);
    }

    public static byte[] toBytes16(int value, boolean littleEndian) {
        byte[] bytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            bytes[littleEndian ? i : 1 - i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    private static long fromBytes(byte[] bytes, int index, int count, boolean littleEndian) {
        long value = 0;
        for (int i = 0; i < count; i++) {
            int b = bytes[index + (littleEndian ? count - 1 - i : i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }
}
