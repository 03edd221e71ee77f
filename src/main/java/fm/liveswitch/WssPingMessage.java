/*
 * Models a ping text message with an optional transaction id, carried after the ping string and an
 * "@" separator.
 */
package fm.liveswitch;

import strings.StringDecoder;

public class WssPingMessage
{
	private String __transactionId;

	public String getTransactionId()
	{
		return __transactionId;
	}

	public WssPingMessage(String transactionId)
	{
		__transactionId = transactionId;
	}

	public static WssPingMessage parse(String data)
	{
		String pingString = CommonConstants.obtainPingString();
		// Returns null unless data starts with the ping string; null data throws
		// NullPointerException.
		if (!data.startsWith(pingString))
		{
			return null;
		}

		if (StringExtensions.getLength(data) > StringExtensions.getLength(pingString))
		{
			// Skips one character after the ping string, the separator, so "<ping>@abc" yields id
			// abc; a bare ping string gets a fixed default id.
			return new WssPingMessage(data.substring(StringExtensions.getLength(pingString) + 1));
		}
		else
		{
			return new WssPingMessage(StringDecoder.decode(243));
		}
	}

	@Override
	public String toString()
	{
		// A null or empty id gives the bare ping string.
		if (!(getTransactionId() == null || StringExtensions.getLength(getTransactionId()) <= 0))
		{
			return StringExtensions.concat(CommonConstants.obtainPingString(), "@", getTransactionId());
		}
		else
		{
			return CommonConstants.obtainPingString();
		}
	}
}
