package fm.liveswitch;

import strings.StringDecoder;

import java.util.HashMap;

/**
 * Represents a channel user layout configuration.
 */
public class ChannelUserLayoutConfig extends LayoutConfig {
	private String[] _excludedClientIds;
	private String[] _excludedConnectionIds;
	private String[] _excludedDeviceIds;

    /**
     * Writing is handed to serializeProperties, so the base LayoutConfig properties and this
     * class's arrays are produced in one pass.
     */
    public static String toJson(final ChannelUserLayoutConfig config) {
		return JsonSerializer.serializeObject(config, new IAction2<ChannelUserLayoutConfig, HashMap<String, String>>() {
			@Override
			public void invoke(ChannelUserLayoutConfig config, HashMap<String, String> properties) {
				config.serializeProperties(properties);
			}
		});
	}

	public String toJson() {
		return ChannelUserLayoutConfig.toJson(this);
	}

    public static ChannelUserLayoutConfig fromJson(String json) {
		return JsonSerializer.deserializeObject(json, new IFunction0<ChannelUserLayoutConfig>() {
			@Override
			public ChannelUserLayoutConfig invoke() {
				return new ChannelUserLayoutConfig();
			}
		}, new IAction3<ChannelUserLayoutConfig, String, String>() {
			@Override
			public void invoke(ChannelUserLayoutConfig config, String key, String value) {
				// Every key goes through the override, so the base class handles its own keys and
				// this class handles the three arrays.
				config.deserializeProperties(key, value);
			}
		});
	}
	
	@Override
	public void deserializeProperties(String key, String value) {
		// The base class is called before the null check, so it also receives null keys.
		super.deserializeProperties(key, value);
		
		// Null keys stop here, and none of this class's fields is changed by them.
		if (key == null) {
			return;
		}

		if (Global.equals(key, StringDecoder.decode(17878))) {
			setExcludedDeviceIds(JsonSerializer.deserializeStringArray(value));
		}
		else if (Global.equals(key, StringDecoder.decode(17879))) {
			setExcludedClientIds(JsonSerializer.deserializeStringArray(value));
		}
		else if (Global.equals(key, StringDecoder.decode(17880))) {
			setExcludedConnectionIds(JsonSerializer.deserializeStringArray(value));
		}
	}
	
	/**
     * Gets an array of client IDs to exclude from the channel user's perspective.
     */
	public String[] getExcludedClientIds() {
		return _excludedClientIds;
	}

	/**
     * Gets an array of connection IDs to exclude from the channel user's perspective.
     */
	public String[] getExcludedConnectionIds() {
		return _excludedConnectionIds;
	}

	/**
     * Gets an array of device IDs to exclude from the channel user's perspective.
     */
	public String[] getExcludedDeviceIds() {
		return _excludedDeviceIds;
	}

	@Override
	public void serializeProperties(HashMap<String, String> properties) {
		super.serializeProperties(properties);

		// Arrays are written only when non-null, and an empty array still produces its key.
		if (this.getExcludedDeviceIds() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(properties), "excludedDeviceIds", JsonSerializer.serializeStringArray(this.getExcludedDeviceIds()));
		}
		if (this.getExcludedClientIds() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(properties), "excludedClientIds", JsonSerializer.serializeStringArray(this.getExcludedClientIds()));
		}
		if (this.getExcludedConnectionIds() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(properties), "excludedConnectionIds", JsonSerializer.serializeStringArray(this.getExcludedConnectionIds()));
		}
	}

	/**
     * Sets an array of client IDs to exclude from the channel user's perspective.
     */
	public void setExcludedClientIds(String[] value) {
		_excludedClientIds = value;
	}

	/**
     * Sets an array of connection IDs to exclude from the channel user's perspective.
     */
	public void setExcludedConnectionIds(String[] value) {
		_excludedConnectionIds = value;
	}

	/**
     * Sets an array of device IDs to exclude from the channel user's perspective.
     */
	public void setExcludedDeviceIds(String[] value) {
		_excludedDeviceIds = value;
	}

	/**
     * Initializes a new instance.
     */
	public ChannelUserLayoutConfig() {
		// The three arrays start null, so serializeProperties writes none of them until they are
		// set.
		super();
	}
}
