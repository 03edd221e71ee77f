/*
 * Extends LayoutConfig with a list of excluded connection IDs and round-trips that list through
 * JSON. Both directions go through overridable hooks. toJson makes JsonSerializer call
 * serializeProperties, where the base class writes its entries before this class adds its own.
 * fromJson makes it call deserializeProperties for each name and value, passing the pair to the
 * base class before checking it against this class's key.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.HashMap;

/**
 * Defines the {@link fm.liveswitch.ChannelClient} layout configuration.
 *
 */
public class ChannelClientLayoutConfig extends LayoutConfig
{
	/**
	 * Deserializes properties for this object.
	 */
	@Override public void deserializeProperties(String name, String value)
	{
		// The base class sees every pair first, including this class's own key. The comparison
		// then runs here, and the null check keeps a null name from reaching Global.equals.
		super.deserializeProperties(name, value);
		if (name != null && Global.equals(name, StringDecoder.decode(15421))) {
			setExcludedConnectionIds(JsonSerializer.deserializeStringArray(value));
		}
	}

	/**
	 * Stored as given rather than copied. It stays null until set, and a null list is left out of
	 * serialization.
	 */
	private String[] _excludedConnectionIds;
	/**
	 * The connection IDs excluded from this {@link fm.liveswitch.ChannelClient}'s layout.
	 */
	public String[] getExcludedConnectionIds() {
		return _excludedConnectionIds;
	}

	/**
	 * Serializes properties for this object.
	 */
	@Override public void serializeProperties(HashMap<String, String> json)
	{
		// Base entries go in first. The array is added after them, and only when non-null, under a
		// literal key string.
		super.serializeProperties(json);
		if (getExcludedConnectionIds() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(json), "excludedConnectionIds", JsonSerializer.serializeStringArray(getExcludedConnectionIds()));
		}
	}

	public void setExcludedConnectionIds(String[] value) {
		_excludedConnectionIds = value;
	}

	/**
	 * Converts this {@link fm.liveswitch.ChannelClientLayoutConfig} to JSON.
	 */
	public static String toJson(final ChannelClientLayoutConfig value)
	{
		return JsonSerializer.serializeObject(value, new IAction2<ChannelClientLayoutConfig, HashMap<String, String>>() {
			@Override
			public void invoke(ChannelClientLayoutConfig config, HashMap<String, String> json) {
				// Calls the overridable hook, so an override in a further subclass is the one that
				// runs.
				config.serializeProperties(json);
			}
		});
	}

	public String toJson()
	{
		return ChannelClientLayoutConfig.toJson(this);
	}

	/**
	 * Parses a new {@link fm.liveswitch.ChannelClientLayoutConfig} from JSON.
	 */
	public static ChannelClientLayoutConfig fromJson(String json)
	{
		return JsonSerializer.deserializeObject(json, new IFunction0<ChannelClientLayoutConfig>() {
			@Override
			public ChannelClientLayoutConfig invoke() {
				return new ChannelClientLayoutConfig();
			}
		}, new IAction3<ChannelClientLayoutConfig, String, String>() {
			@Override
			public void invoke(ChannelClientLayoutConfig config, String name, String value) {
				// Each pair goes through deserializeProperties, so the base class and this class
				// both get a chance to claim it.
				config.deserializeProperties(name, value);
			}
		});
	}

	public ChannelClientLayoutConfig()
	{
	}
}
