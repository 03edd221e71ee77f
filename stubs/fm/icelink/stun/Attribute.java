/*
 * Every method here is empty or gives a fixed 0 or null, so reading and writing XOR addresses and
 * ports touches no buffer.
 */
package fm.icelink.stun;

// Stand-in for fm.icelink.stun.Attribute from the IceLink SDK, which no registry serves: only the members this tree calls.
public class Attribute {
    public void writeXorIPAddress(fm.icelink.DataBuffer dataBuffer, int value, fm.icelink.AddressType addressType, String value2, fm.icelink.DataBuffer dataBuffer2) {
    }

    public void writeXorPort(fm.icelink.DataBuffer dataBuffer, int value, int value2, fm.icelink.DataBuffer dataBuffer2) {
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

    public void writeValueTo(fm.icelink.DataBuffer dataBuffer, int value) {
    }

    public static int getXorPeerAddressType() {
        return 0;
    }

    public static fm.icelink.AddressType readAddressType(fm.icelink.DataBuffer dataBuffer, int value) {
        return null;
    }

    public static String readXorIPAddress(fm.icelink.DataBuffer dataBuffer, int value, fm.icelink.AddressType addressType, fm.icelink.DataBuffer dataBuffer2) {
        return null;
    }

    public static int readXorPort(fm.icelink.DataBuffer dataBuffer, int value, fm.icelink.DataBuffer dataBuffer2) {
        return 0;
    }

    public static void writeAddressType(fm.icelink.DataBuffer dataBuffer, int value, fm.icelink.AddressType addressType) {
    }
}
