/*
 * Holds one client state together with a numeric timestamp and a date, and turns the state into a
 * decoded display string through a chain of equality checks.
 */
package fm.liveswitch;

public class ClientStateRecord
{
	private ClientState _state;
	/**
	 * Stays zero until setTimeStamp is called; nothing ties it to the date field.
	 */
	private long _timeStamp;
	/**
	 * Defaults to the moment the record is constructed; setDateTime replaces it.
	 */
	private java.util.Date _dateTime = new java.util.Date();

	public java.lang.String getClientStateString()
	{
		// Each of the five named states maps to its own decode index, and any other value reaches
		// the final branch.
		if (fm.liveswitch.Global.equals(getState(), ClientState.New))
		{
			return strings.StringDecoder.decode(8837);
		}
		else if (fm.liveswitch.Global.equals(getState(), ClientState.Registering))
		{
			return strings.StringDecoder.decode(8838);
		}
		else if (fm.liveswitch.Global.equals(getState(), ClientState.Registered))
		{
			return strings.StringDecoder.decode(8839);
		}
		else if (fm.liveswitch.Global.equals(getState(), ClientState.Unregistering))
		{
			return strings.StringDecoder.decode(8840);
		}
		else if (fm.liveswitch.Global.equals(getState(), ClientState.Unregistered))
		{
			return strings.StringDecoder.decode(8841);
		}
		else
		{
			return strings.StringDecoder.decode(8842);
		}
	}

	public java.util.Date getDateTime()
	{
		return _dateTime;
	}

	public ClientState getState()
	{
		return _state;
	}

	public long getTimeStamp()
	{
		return _timeStamp;
	}

	public void setDateTime(java.util.Date value)
	{
		_dateTime = value;
	}

	public void setState(ClientState value)
	{
		_state = value;
	}

	public void setTimeStamp(long value)
	{
		_timeStamp = value;
	}

}
