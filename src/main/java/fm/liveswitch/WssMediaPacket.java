/*
 * Builds and reads a media packet laid out in one DataBuffer. The timestamp is at byte 2, and a
 * header-length byte at 6 gives the payload offset. Optional 14-bit width and height are at 7 and
 * 9, and a 24-bit payload length sits just before the payload. The constructors size the buffer
 * from the payload length plus overhead constants set at class load; parseBuffer wraps an existing
 * buffer as is.
 */
package fm.liveswitch;

import strings.StringDecoder;

class WssMediaPacket extends WssPacket
{
	private static int _bufferOverheadNominal;

	private static int _resolutionOverhead;

	private WssMediaPacket(DataBuffer buffer)
	{
		setBuffer(buffer);
	}

	public WssMediaPacket(byte[] payload, int streamId, long timestamp)
	{
		this(payload, streamId, timestamp, -1, -1, null);
	}

	public WssMediaPacket(byte[] payload, int streamId, long timestamp, int width, int height)
	{
		this(payload, streamId, timestamp, width, height, null);
	}

	public WssMediaPacket(byte[] payload, int streamId, long timestamp, int width, int height, IFunction1<Integer, DataBuffer> bufferFactory)
	{
		// Resolution overhead is added only when width is not -1. Example: a 100-byte payload
		// without resolution needs 100 plus the nominal overhead.
		int length = ArrayExtensions.getLength(payload) + (width == -1 ? 0 : _resolutionOverhead) + _bufferOverheadNominal;
		if (bufferFactory == null)
		{
			setBuffer(DataBuffer.allocate(length));
		}
		else
		{
			// Only factory-supplied buffers get tryKeep; buffers allocated here do not.
			setBuffer(bufferFactory.invoke(length));
			getBuffer().tryKeep();
		}

		super.setVersion(0);
		super.setPacketType(WssPacketType.WssMediaPacket);
		super.setStreamId(streamId);
		setTimestamp(timestamp);
		// Must run before setPayloadBytes, because it writes the offset byte at 6 that
		// setPayloadBytes reads.
		setResolution(width > -1 ? new Size(width, height) : null);
		setPayloadBytes(payload);
	}

	static
	{
		// static fields are filled in by the string decoder
		StringDecoder.initializeStaticFields(WssMediaPacket.class, 321);
	}

	public static WssMediaPacket parseBuffer(DataBuffer buffer)
	{
		return new WssMediaPacket(buffer);
	}

	private void setResolution(Size resolution)
	{
		if (resolution == null)
		{
			// Offset 10 means no resolution: the payload length goes in bytes 7 to 9 and the
			// payload starts at 10.
			getBuffer().write8(0b00001010, 6);
		}
		else
		{
			// Offset 14 leaves bytes 7 to 10 for width and height, with the payload length in
			// bytes 11 to 13.
			getBuffer().write8(0b00001110, 6);
			// The top two bits of each 16-bit field are zeroed, so width and height are limited to
			// 14 bits (0 to 16383).
			getBuffer().write2(0, 7, 0);
			getBuffer().write14(resolution.getWidth(), 7, 2);
			getBuffer().write2(0, 9, 0);
			getBuffer().write14(resolution.getHeight(), 9, 2);
		}
	}

	@Override
	public DataBuffer getBuffer()
	{
		return super.getBuffer();
	}

	public DataBuffer getInternalBuffer()
	{
		return this.getBuffer();
	}

	public DataBuffer getPayload()
	{
		// The offset byte gives the payload start, and the 24-bit length is read from the three
		// bytes just before it.
		int offset = getBuffer().read8(6);
		int length = getBuffer().read24(offset - 3);
		return getBuffer().subset(offset, length);
	}

	public Size getResolution()
	{
		// Returns null when the offset byte marks no resolution, or when the top two bits at byte
		// 7 are not zero.
		return getBuffer().read8(6) == 0b00001010 || getBuffer().read2(7, 0) != 0 ? null : new Size(getBuffer().read14(7, 2), getBuffer().read14(9, 2));
	}

	public long getTimestamp()
	{
		return getBuffer().read32(2);
	}

	@Override
	public void setBuffer(DataBuffer value)
	{
		super.setBuffer(value);
	}

	/**
	 * Writes the payload at the current offset and then its length. The buffer must already be
	 * large enough, since nothing here resizes it.
	 */
	public void setPayload(DataBuffer payload)
	{
		int offset = getBuffer().read8(6);
		getBuffer().write(payload, offset);
		int length = payload.getLength();
		getBuffer().write24(length, offset - 3);
	}

	public void setPayloadBytes(byte[] payload)
	{
		int offset = getBuffer().read8(6);
		getBuffer().writeBytes(payload, offset);
		int length = ArrayExtensions.getLength(payload);
		getBuffer().write24(length, offset - 3);
	}

	public void setTimestamp(long timestamp)
	{
		getBuffer().write32(timestamp, 2);
	}
}
