/*
 * Holds a TURN XOR peer address, an IP address and port that are XOR-encoded with the transaction
 * ID on the wire. readValueFrom decodes them from a packet. getValueLength and writeValueTo
 * produce the layout: a zero byte, a family byte, a 2-byte port, then the address bytes. The
 * transaction ID can be set only through the public constructor or the parser, and both directions
 * need it to undo or apply the XOR.
 */
package fm.liveswitch.stun.turn;

import strings.StringDecoder;

import fm.liveswitch.AddressType;
import fm.liveswitch.DataBuffer;
import fm.liveswitch.Global;
import fm.liveswitch.IntegerExtensions;
import fm.liveswitch.LocalNetwork;
import fm.liveswitch.StringExtensions;
import fm.liveswitch.TransportAddress;
import fm.liveswitch.stun.Attribute;

public class XorPeerAddressAttribute extends Attribute {
    private String _ipAddress;

    public String getIPAddress() {
        return _ipAddress;
    }

    public void setIPAddress(String value) {
        _ipAddress = value;
    }

    private int _port;

    public int getPort() {
        return _port;
    }

    public void setPort(int value) {
        _port = value;
    }

    private DataBuffer _transactionId;

    public DataBuffer getTransactionId() {
        return _transactionId;
    }

    private void setTransactionId(DataBuffer value) {
        _transactionId = value;
    }

    private XorPeerAddressAttribute() {
    }

    public XorPeerAddressAttribute(String ipAddress, int port, DataBuffer transactionId) {
        // The address is passed through TransportAddress.sanitizeIPAddress before it is stored, so
        // writes and length checks use that form.
        setIPAddress(TransportAddress.sanitizeIPAddress(ipAddress));
        setPort(port);
        setTransactionId(transactionId);
    }

    public static XorPeerAddressAttribute readValueFrom(DataBuffer packet, int offset, DataBuffer transactionId) {
        int index = offset;
        // The family is read from the second byte. The first byte of the value is skipped.
        AddressType ___familyType = Attribute.readAddressType(packet, index + 1);
        index += 2;
        // A family whose assigned value is 0 yields null rather than an attribute, so callers must
        // handle a null result.
        if (Global.equals(___familyType, AddressType.getByAssignedValue(0))) {
            return null;
        }
        XorPeerAddressAttribute addressAttribute = new XorPeerAddressAttribute();
        addressAttribute.setTransactionId(transactionId);
        addressAttribute.setPort(Attribute.readXorPort(packet, index, transactionId));
        index += 2;
        // The XOR decoding of the address depends on the family read above.
        addressAttribute.setIPAddress(Attribute.readXorIPAddress(packet, index, ___familyType, transactionId));
        return addressAttribute;
    }

    @Override
    public int getValueLength() {
        // IPv4 takes 1 zero byte, 1 family byte, 2 port bytes and 4 address bytes, which is 8. Any
        // other type is sized as 16 address bytes, which gives 20.
        return Global.equals(LocalNetwork.getAddressType(getIPAddress()), AddressType.IPv4) ? 8 : 20;
    }

    @Override
    public int getTypeValue() {
        return Attribute.getXorPeerAddressType();
    }

    @Override
    public void writeValueTo(DataBuffer packet, int offset) {
        int index = offset;
        AddressType ___addressType = LocalNetwork.getAddressType(getIPAddress());
        // The leading byte is always written as zero, which matches the byte the parser skips.
        packet.write8(0, index);
        index += 1;
        Attribute.writeAddressType(packet, index, ___addressType);
        index += 1;
        // The base helpers XOR the port and address with the transaction ID, so a null or
        // different ID changes the bytes written.
        super.writeXorPort(packet, index, getPort(), getTransactionId());
        index += 2;
        super.writeXorIPAddress(packet, index, ___addressType, getIPAddress(), getTransactionId());
    }

    @Override
    public String toString() {
        return StringExtensions.format(StringDecoder.decode(664), getIPAddress(), IntegerExtensions.toString(Integer.valueOf(getPort())));
    }
}
