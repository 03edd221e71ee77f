/*
 * Carries a transport-wide sequence number as a header extension whose payload holds that number
 * as two bytes. Parsing, building, getting and setting all go through the same data array.
 */
package fm.liveswitch;

import strings.aa;

class RtpHeaderTransportWideCC extends RtpHeaderDataDescription {
	static final String FormalName = null;

	static {
		aa.a(RtpHeaderTransportWideCC.class, 884);
	}

	public RtpHeaderTransportWideCC(RtpHeaderExtensionForm form, int id, byte[] data) {
		super(RtpHeaderExtensionType.TransportWideCC, form, id, data);
	}

	public RtpHeaderTransportWideCC(RtpHeaderExtensionForm form, int sequenceNumber) {
		// Passes -1 as the id. The number is packed with the same false flag the getter and setter
		// use, so values round-trip.
		super(RtpHeaderExtensionType.TransportWideCC, form, -1, Binary.toBytes16(sequenceNumber, false));
	}

	public static RtpHeaderTransportWideCC parseBytes(DataBuffer data, int length, RtpHeaderExtensionForm form, IntegerHolder offset) {
		IntegerHolder _holder1_id = new IntegerHolder(0);
		Holder<byte[]> _holder2_data = new Holder<byte[]>(null);
		RtpHeaderDataDescription.parseBytes(data, length, form, offset, _holder1_id, _holder2_data);
		int id = _holder1_id.getValue();
		byte[] _data = _holder2_data.getValue();

		return new RtpHeaderTransportWideCC(form, id, _data);
	}

	public int getTransportWideSequenceNumber() {
		// Reads from offset 0, so only the first two payload bytes count.
		return Binary.fromBytes16(getData(), 0, false);
	}

	public void setTransportWideSequenceNumber(int value) {
		setData(Binary.toBytes16(value, false));
	}
}
