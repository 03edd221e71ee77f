/*
 * Extends LayoutConfig with four optional lists of excluded user, device, client and connection
 * IDs. toJson and fromJson only set up JsonSerializer callbacks, and the real mapping happens in
 * the overridden serializeProperties and deserializeProperties. Those methods run the LayoutConfig
 * version first and then handle this class's lists, so one map or one stream of name/value pairs
 * covers both levels.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.HashMap;

public class ChannelLayoutConfig extends LayoutConfig {
	private String[] _excludedClientIds;
	private String[] _excludedConnectionIds;
	private String[] _excludedDeviceIds;
	private String[] _excludedUserIds;

	public static String toJson(ChannelLayoutConfig value) {
		return JsonSerializer.serializeObject(value, new IAction2<ChannelLayoutConfig, HashMap<String, String>>() {
			@Override
			public void invoke(ChannelLayoutConfig obj, HashMap<String, String> values) {
				// Serialization goes through serializeProperties so that subclass and base entries
				// land in the same map.
				obj.serializeProperties(values);
			}
		});
	}

	public String toJson() {
		return toJson(this);
	}

	public static ChannelLayoutConfig fromJson(String value) {
		return JsonSerializer.deserializeObject(value, new IFunction0<ChannelLayoutConfig>() {
			@Override
			public ChannelLayoutConfig invoke() {
				// The blank instance gets its lists filled in afterwards, one pair at a time. Any
				// list missing from the input stays null.
				return new ChannelLayoutConfig();
			}
		}, new IAction3<ChannelLayoutConfig, String, String>() {
			@Override
			public void invoke(ChannelLayoutConfig obj, String name, String value) {
				obj.deserializeProperties(name, value);
			}
		});
	}

	@Override
	public void deserializeProperties(String name, String value) {
		// Calling super first lets LayoutConfig apply its own properties before the list names are
		// checked. A null name skips the checks entirely.
		super.deserializeProperties(name, value);
		if (name != null) {
			// The first matching branch sets one list. A name matching none of the four branches
			// leaves every list unchanged.
			if (Global.equals(name, StringDecoder.decode(19030))) {
				setExcludedUserIds(JsonSerializer.deserializeStringArray(value));
			}
			else if (Global.equals(name, StringDecoder.decode(19031))) {
				setExcludedDeviceIds(JsonSerializer.deserializeStringArray(value));
			}
			else if (Global.equals(name, StringDecoder.decode(19032))) {
				setExcludedClientIds(JsonSerializer.deserializeStringArray(value));
			}
			else if (Global.equals(name, StringDecoder.decode(19033))) {
				setExcludedConnectionIds(JsonSerializer.deserializeStringArray(value));
			}
		}
	}

	/**
	 * This returns the stored array itself, so changes made through it alter this config.
	 */
	public String[] getExcludedClientIds() {
		return _excludedClientIds;
	}

	public String[] getExcludedConnectionIds() {
		return _excludedConnectionIds;
	}

	public String[] getExcludedDeviceIds() {
		return _excludedDeviceIds;
	}

	public String[] getExcludedUserIds() {
		return _excludedUserIds;
	}

	@Override
	public void serializeProperties(HashMap<String, String> values) {
		super.serializeProperties(values);
		// Each list is written only when it is non-null, so unset lists are absent from the JSON
		// rather than present as null. The entries go in as user, device, client and connection
		// lists, after whatever the base class added.
		if (getExcludedUserIds() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(values), "excludedUserIds", JsonSerializer.serializeStringArray(getExcludedUserIds()));
		}

		if (getExcludedDeviceIds() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(values), "excludedDeviceIds", JsonSerializer.serializeStringArray(getExcludedDeviceIds()));
		}

		if (getExcludedClientIds() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(values), "excludedClientIds", JsonSerializer.serializeStringArray(getExcludedClientIds()));
		}

		if (getExcludedConnectionIds() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(values), "excludedConnectionIds", JsonSerializer.serializeStringArray(getExcludedConnectionIds()));
		}
	}

	/**
	 * The reference is stored without copying, and null marks the list as unset.
	 */
	public void setExcludedClientIds(String[] value) {
		_excludedClientIds = value;
	}

	public void setExcludedConnectionIds(String[] value) {
		_excludedConnectionIds = value;
	}

	public void setExcludedDeviceIds(String[] value) {
		_excludedDeviceIds = value;
	}

	public void setExcludedUserIds(String[] value) {
		_excludedUserIds = value;
	}
}
