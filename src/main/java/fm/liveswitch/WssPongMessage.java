/*
 * Models the pong reply to a ping in the same text form: the pong string, then "@" and the
 * transaction id when there is one.
 */
package fm.liveswitch;

import strings.StringDecoder;

public class WssPongMessage
{
	private String __transactionId;

	public String getTransactionId()
	{
		return __transactionId;
	}

	public WssPongMessage(WssPingMessage pingMessage)
	{
		// Copies the ping's transaction id so the reply can be matched to its ping.
		__transactionId = pingMessage.getTransactionId();
	}

	public WssPongMessage(String transactionId)
	{
		__transactionId = transactionId;
	}

	public static WssPongMessage parse(String data)
	{
		String pongString = CommonConstants.obtainPongString();
		// Returns null unless data starts with the pong string; null data throws
		// NullPointerException.
		if (!data.startsWith(pongString))
		{
			return null;
		}

		if (StringExtensions.getLength(data) > StringExtensions.getLength(pongString))
		{
			// Skips the separator character, so "<pong>@abc" yields id abc; a bare pong string
			// gets a fixed default id.
			return new WssPongMessage(data.substring(StringExtensions.getLength(pongString) + 1));
		}
		else
		{
			return new WssPongMessage(StringDecoder.decode(33640));
		}
	}

	@Override
	public String toString()
	{
		// A null or empty id gives the bare pong string.
		if (!(getTransactionId() == null || StringExtensions.getLength(getTransactionId()) <= 0))
		{
			return StringExtensions.concat(CommonConstants.obtainPongString(), "@", getTransactionId());
		}
		else
		{
			return CommonConstants.obtainPongString();
		}
	}
}
