/*
 * Holds an optional zone and priority and converts them to and from a map of JSON-encoded strings.
 * serializeProperties writes each value only when present. deserializeProperties sets whichever
 * property matches the given key.
 */
package fm.liveswitch;

import java.util.HashMap;

// Holds a layout configuration
public class LayoutConfig 
{	
	// Fields 
	private NullableInteger _priority;
	private String _zone;

	// Constructors
	public LayoutConfig()
	{	
		// Priority starts as an empty NullableInteger rather than null, because
		// serializeProperties calls getHasValue on it without a null check.
		_priority = new NullableInteger();
	}

	// Properties
	// Priority
	public NullableInteger getPriority()
	{
		return _priority;
	}
	public void setPriority(NullableInteger value)
	{
		this._priority = value;
	}

	// Zone
	public String getZone()
	{
		return _zone;
	}
	public void setZone(String value)
	{
		this._zone = value;
	}

	// Methods 
	public void serializeProperties(HashMap<String, String> properties)
	{
		if (getZone() != null)
		{
			HashMapExtensions.set(HashMapExtensions.getItem(properties), "zone", JsonSerializer.serializeString(getZone()));
		}

		if (getPriority().getHasValue())
		{
			HashMapExtensions.set(HashMapExtensions.getItem(properties), "priority", JsonSerializer.serializeInteger(getPriority()));
		}
	}

	public void deserializeProperties(String key, String value)
	{
		// A null key, or a key matching neither property name, leaves both properties unchanged.
		if (key != null)
		{
			if (Global.equals(key, strings.StringDecoder.decode(18331)))
			{
				setZone(JsonSerializer.deserializeString(value));
			}
			else if (Global.equals(key, strings.StringDecoder.decode(18332)))
			{
				setPriority(JsonSerializer.deserializeInteger(value));
			}
		}
	}
}
