/*
 * Extends LayoutConfig with two optional lists of excluded client and connection IDs. JSON
 * conversion goes through the overridable serializeProperties and deserializeProperties, so the
 * base class's properties and these two lists are handled in one pass.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.HashMap;

public class ChannelDeviceLayoutConfig extends LayoutConfig {
	private String[] _excludedClientIds;
	private String[] _excludedConnectionIds;

	public static String toJson(ChannelDeviceLayoutConfig value) {
		return JsonSerializer.serializeObject(value, new IAction2<ChannelDeviceLayoutConfig, HashMap<String, String>>() {
			@Override
			public void invoke(ChannelDeviceLayoutConfig obj, HashMap<String, String> values) {
				// Delegating here lets the same method write both the LayoutConfig entries and
				// this class's lists.
				obj.serializeProperties(values);
			}
		});
	}

	public String toJson() {
		return toJson(this);
	}

	public static ChannelDeviceLayoutConfig fromJson(String value) {
		return JsonSerializer.deserializeObject(value, new IFunction0<ChannelDeviceLayoutConfig>() {
			@Override
			public ChannelDeviceLayoutConfig invoke() {
				return new ChannelDeviceLayoutConfig();
			}
		}, new IAction3<ChannelDeviceLayoutConfig, String, String>() {
			@Override
			public void invoke(ChannelDeviceLayoutConfig obj, String name, String value) {
				// Each name/value pair read from the input goes through deserializeProperties,
				// which gives LayoutConfig the first chance at its own names.
				obj.deserializeProperties(name, value);
			}
		});
	}

	@Override
	public void deserializeProperties(String name, String value) {
		// The base class sees every pair first. The checks below act only on a non-null name, and
		// an unmatched name changes nothing.
		super.deserializeProperties(name, value);
		if (name != null) {
			if (Global.equals(name, StringDecoder.decode(938))) {
				setExcludedClientIds(JsonSerializer.deserializeStringArray(value));
			}
			else if (Global.equals(name, StringDecoder.decode(939))) {
				setExcludedConnectionIds(JsonSerializer.deserializeStringArray(value));
			}
		}
	}

	public String[] getExcludedClientIds() {
		return _excludedClientIds;
	}

	public String[] getExcludedConnectionIds() {
		return _excludedConnectionIds;
	}

	@Override
	public void serializeProperties(HashMap<String, String> values) {
		super.serializeProperties(values);
		// A null list is left out of the map rather than written as null. The base entries are
		// already present because super ran first.
		if (getExcludedClientIds() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(values), "excludedClientIds", JsonSerializer.serializeStringArray(getExcludedClientIds()));
		}

		if (getExcludedConnectionIds() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(values), "excludedConnectionIds", JsonSerializer.serializeStringArray(getExcludedConnectionIds()));
		}
	}

	public void setExcludedClientIds(String[] value) {
		_excludedClientIds = value;
	}

	public void setExcludedConnectionIds(String[] value) {
		_excludedConnectionIds = value;
	}
}
