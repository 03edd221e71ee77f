/*
 * Base for WebSocket packets backed by a DataBuffer whose first two bytes form the common header:
 * byte 0 carries a 4-bit version and a 4-bit packet type, and byte 1 holds the stream id. parse
 * reads the type from a raw buffer and hands the buffer to the matching subclass's parseBuffer,
 * throwing for any type it does not list. The setters write straight into the buffer, so setBuffer
 * must be called before any of them.
 */
package fm.liveswitch;

import strings.StringDecoder;

class WssPacket
{
	private DataBuffer __buffer;

	public DataBuffer getBuffer()
	{
		return __buffer;
	}

	public WssPacketType getPacketType()
	{
		// The type is stored as its assigned value minus one, so an assigned value of 1 is stored
		// as 0 and the 4-bit field covers assigned values 1 to 16.
		return WssPacketType.getByAssignedValue(__buffer.read4(0, 4) + 1);
	}

	public int getStreamId()
	{
		return __buffer.read8(1);
	}

	public int getVersion()
	{
		return __buffer.read4(0, 0);
	}

	public WssPacket()
	{
	}

	public static WssPacket parse(DataBuffer buffer)
	{
		WssPacketType wssPacketType = WssPacketType.getByAssignedValue(buffer.read4(0, 4) + 1);
		if (wssPacketType == WssPacketType.WssMediaPacket)
		{
			return WssMediaPacket.parseBuffer(buffer);
		}
		else if (wssPacketType == WssPacketType.ChangeMediaParametersRequest)
		{
			return WssChangeMediaParametersRequest.parseBuffer(buffer);
		}
		else if (wssPacketType == WssPacketType.KeyFrameRequest)
		{
			return WssKeyFrameRequest.parseBuffer(buffer);
		}
		else if (wssPacketType == WssPacketType.StunRequest)
		{
			return WssStunRequest.parseBuffer(buffer);
		}
		else if (wssPacketType == WssPacketType.StunResponse)
		{
			return WssStunResponse.parseBuffer(buffer);
		}
		else if (wssPacketType == WssPacketType.ResetStreamRequest)
		{
			return WssResetStreamRequest.parseBuffer(buffer);
		}
		else if (wssPacketType == WssPacketType.StreamStateUpdate)
		{
			return WssStreamStateUpdate.parseBuffer(buffer);
		}
		else if (wssPacketType == WssPacketType.SignallingMessage)
		{
			return WssSignallingMessage.parseBuffer(buffer);
		}
		else if (wssPacketType == WssPacketType.ConnectionStateUpdate)
		{
			return WssConnectionStateUpdate.parseBuffer(buffer);
		}
		else if (wssPacketType == WssPacketType.ChangeMediaParametersResponse)
		{
			return WssChangeMediaParametersResponse.parseBuffer(buffer);
		}
		else
		{
			// Types outside the list above end in a RuntimeException wrapping an Exception.
			throw new RuntimeException(new Exception(StringExtensions.format(StringDecoder.decode(40115), wssPacketType.toString())));
		}
	}

    public void release()
    {
        DataBuffer buffer = this.getBuffer();
        // Frees the underlying buffer only if one is set.
        if (buffer != null)
        {
            buffer.free();
        }
    }

	public void setBuffer(DataBuffer value)
	{
		__buffer = value;
	}

	public void setPacketType(WssPacketType value)
	{
		int assignedValue = value.getAssignedValue() - 1;
		__buffer.write4(assignedValue, 0, 4);
	}

	public void setStreamId(int value)
	{
		// The stream id takes one byte, so values above 255 are rejected.
		if (value > 255)
		{
			throw new RuntimeException(new Exception(StringExtensions.concat("Invalid StreamId of ", IntegerExtensions.toString(value))));
		}
		if (Global.equals(this.getPacketType(), WssPacketType.StunRequest) && Global.equals(this.getPacketType(), WssPacketType.StunResponse))
		{
			throw new RuntimeException(new Exception("Cannot set Stream Id on  WSS Stun Request/Response packets."));
		}

		__buffer.write8(value, 1);
	}

	public void setVersion(int value)
	{
		__buffer.write4(value, 0, 0);
	}
}
