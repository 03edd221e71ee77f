/*
 * Models the SDES RTP stream id header extension as a text description, built either from a raw id
 * and payload bytes or from a string value.
 */
package fm.liveswitch;

import strings.aa;

class RtpHeaderSdesRtpStreamId extends RtpHeaderTextDescription {
	static final String FormalName = null;

	static {
		aa.a(RtpHeaderSdesRtpStreamId.class, 705);
	}

	public RtpHeaderSdesRtpStreamId(RtpHeaderExtensionForm form, int id, byte[] data) {
		super(RtpHeaderExtensionType.SdesRtpStreamId, form, id, data);
	}

	public RtpHeaderSdesRtpStreamId(RtpHeaderExtensionForm form, String value) {
		super(RtpHeaderExtensionType.SdesRtpStreamId, form, value);
	}

	/**
	 * Reads the id and payload through the shared data-description parser, which moves offset
	 * forward. The two holders carry its out-values back before wrapping.
	 */
	public static RtpHeaderSdesRtpStreamId parseBytes(DataBuffer data, int length, RtpHeaderExtensionForm form, IntegerHolder offset) {
		IntegerHolder _holder1_id = new IntegerHolder(0);
		Holder<byte[]> _holder2_data = new Holder<byte[]>(null);
		RtpHeaderDataDescription.parseBytes(data, length, form, offset, _holder1_id, _holder2_data);
		int id = _holder1_id.getValue();
		byte[] _data = _holder2_data.getValue();

		return new RtpHeaderSdesRtpStreamId(form, id, _data);
	}
}
