package fm.icelink.stun.turn;

import fm.icelink.AddressType;
import fm.icelink.DataBuffer;
import fm.icelink.Global;
import fm.icelink.IntegerExtensions;
import fm.icelink.LocalNetwork;
import fm.icelink.StringExtensions;
import fm.icelink.TransportAddress;
import fm.icelink.stun.Attribute;

import util.StringTable;

/**
 * 
 *  XOR-PEER-ADDRESS TURN relayed transport XOR attribute representation.
 * 
 */
public class XorPeerAddressAttribute extends Attribute {
    /**
     * Used only by readValueFrom, which fills every field itself.
     */
    private XorPeerAddressAttribute()
    {
    }

    /**
     * The offset points at the reserved byte, so the family is at offset + 1, the port at + 2 and
     * the address at + 4. The transaction ID is needed to undo the XOR on the port and address.
     */
    public static XorPeerAddressAttribute readValueFrom(
        DataBuffer buffer,
        int offset,
        DataBuffer transactionId)
    {
        AddressType addressType = Attribute.readAddressType(buffer, offset + 1);
        // A family that maps to assigned value 0 cannot be decoded, so the caller gets null
        // instead of an attribute.
        if (Global.equals(addressType, AddressType.getByAssignedValue(0))) return null;

        XorPeerAddressAttribute attribute = new XorPeerAddressAttribute();
        attribute.setTransactionId(transactionId);

        int port = Attribute.readXorPort(buffer, offset + 2, transactionId);
        attribute.setPort(port);

        String ipAddress = Attribute.readXorIPAddress(buffer, offset + 4, addressType, transactionId);
        attribute.setIPAddress(ipAddress);

        return attribute;
    } 

    private DataBuffer _transactionId;
    private void setTransactionId(DataBuffer value)
    {
        _transactionId = value;
    } 

    private String _ipAddress;
    /**
     *  Gets the IP address.
     */
    public String getIPAddress()
    {
        return _ipAddress;
    } 
    /**
     *  Sets the IP address.
     */
    public void setIPAddress(String value)
    {
        _ipAddress = value;
    } 

    private int _port;
    /**
     *  Gets the port.
     */
    public int getPort()
    {
        return _port;
    } 
    /**
     *  Sets the port.
     */
    public void setPort(int value)
    {
        _port = value;
    } 

    /**
     *  Gets the transaction ID.
     */
    public DataBuffer getTransactionId()
    {
        return _transactionId;
    } 

    /**
     *  Gets the type value.
     */
    @Override
    public int getTypeValue()
    {
        return Attribute.getXorPeerAddressType();
    } 

    /**
     *  Gets the value length.
     */
    @Override
    public int getValueLength()
    {
        // IPv4 gives 1 reserved + 1 family + 2 port + 4 address = 8 bytes. Any other type is sized
        // as IPv6: 4 + 16 = 20.
        if (Global.equals(LocalNetwork.getAddressType(this.getIPAddress()), AddressType.IPv4)) {
            return 8;
        } else {
            return 20;
        } 
    } 

    /**
     *  Converts the attribute to a human readable string.
     */
    @Override
    public String toString()
    {
        String ipAddress = this.getIPAddress();
        String port = IntegerExtensions.toString(this.getPort());
        return StringExtensions.format(StringTable.get(22843), ipAddress, port);
    } 

    /**
     *  Writes the attribute value to a buffer.
     * @param buffer The buffer.
     * @param offset The offset.
     */
    @Override
    public void writeValueTo(DataBuffer buffer, int offset)
    {
        // The family is worked out from the stored address text, so it must match the length that
        // getValueLength reports.
        AddressType addressType = LocalNetwork.getAddressType(this.getIPAddress());

        // Reserved byte.
        buffer.write8(0, offset);

        // Address family.
        Attribute.writeAddressType(buffer, offset + 1, addressType);

        // Port and address are XOR-ed with this transaction ID, so it must be the ID of the
        // message being sent or the peer decodes the wrong values.
        super.writeXorPort(buffer, offset + 2, this.getPort(), this.getTransactionId());
        super.writeXorIPAddress(
            buffer,
            offset + 4,
            addressType,
            this.getIPAddress(),
            this.getTransactionId());
    } 

    /**
     *  Creates an attribute with all parameters.
     * @param ipAddress The IP address.
     * @param port The port.
     * @param transactionId The transaction ID.
     */
    public XorPeerAddressAttribute(String ipAddress, int port, DataBuffer transactionId)
    {
        // The address is sanitized before it is stored, so the later address-type checks see the
        // cleaned form.
        this.setIPAddress(TransportAddress.sanitizeIPAddress(ipAddress));
        this.setPort(port);
        this.setTransactionId(transactionId);
    } 
}
