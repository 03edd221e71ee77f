package fm.liveswitch.stun;

// Stand-in for fm.liveswitch.stun.Attribute from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class Attribute {
    /**
     * Readers return null or zero and writers write nothing here; the SDK class encodes and
     * decodes STUN attribute bytes.
     */
    public void writeXorIPAddress(fm.liveswitch.DataBuffer dataBuffer, int value, fm.liveswitch.AddressType addressType, String value2, fm.liveswitch.DataBuffer dataBuffer2) {
    }

    public void writeXorPort(fm.liveswitch.DataBuffer dataBuffer, int value, int value2, fm.liveswitch.DataBuffer dataBuffer2) {
    }

    public int getTypeValue() {
        return 0;
    }

    public int getValueLength() {
        return 0;
    }

    public String toString() {
        return null;
    }

    public void writeValueTo(fm.liveswitch.DataBuffer dataBuffer, int value) {
    }

    public static int getXorPeerAddressType() {
        return 0;
    }

    public static fm.liveswitch.AddressType readAddressType(fm.liveswitch.DataBuffer dataBuffer, int value) {
        return null;
    }

    public static String readXorIPAddress(fm.liveswitch.DataBuffer dataBuffer, int value, fm.liveswitch.AddressType addressType, fm.liveswitch.DataBuffer dataBuffer2) {
        return null;
    }

    public static int readXorPort(fm.liveswitch.DataBuffer dataBuffer, int value, fm.liveswitch.DataBuffer dataBuffer2) {
        return 0;
    }

    public static void writeAddressType(fm.liveswitch.DataBuffer dataBuffer, int value, fm.liveswitch.AddressType addressType) {
    }
}
