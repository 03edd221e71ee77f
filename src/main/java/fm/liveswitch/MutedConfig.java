/*
 * Holds optional mute and unmute-lock flags for audio and video plus four lists of excluded ids,
 * and converts them to and from JSON through JsonSerializer callbacks. Writing emits only flags
 * that hold a value and lists that are non-null. Reading starts from an empty instance and sets
 * only the properties whose keys appear.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.HashMap;

public class MutedConfig {
	public static String toJson(MutedConfig value) {
		// The callback fills the output map one key at a time with already-serialized JSON text,
		// so unset flags and null lists are left out of the object entirely.
		return JsonSerializer.serializeObject(value, new IAction2<MutedConfig, HashMap<String, String>>() {
			public void invoke(MutedConfig rawValue, HashMap<String, String> writeValue) {
				NullableBoolean mutedAudio = rawValue.getAudioMuted();
				if (mutedAudio.getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.<String, String>getItem(writeValue), StringDecoder.decode(34228), JsonSerializer.serializeBoolean(rawValue.getAudioMuted()));
				}

				NullableBoolean mutedVideo = rawValue.getVideoMuted();
				if (mutedVideo.getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.<String, String>getItem(writeValue), StringDecoder.decode(34229), JsonSerializer.serializeBoolean(rawValue.getVideoMuted()));
				}

				NullableBoolean unmuteDisabledAudio = rawValue.getAudioUnmuteDisabled();
				if (unmuteDisabledAudio.getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.<String, String>getItem(writeValue), StringDecoder.decode(34230), JsonSerializer.serializeBoolean(rawValue.getAudioUnmuteDisabled()));
				}

				NullableBoolean unmuteDisabledVideo = rawValue.getVideoUnmuteDisabled();
				if (unmuteDisabledVideo.getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.<String, String>getItem(writeValue), StringDecoder.decode(34231), JsonSerializer.serializeBoolean(rawValue.getVideoUnmuteDisabled()));
				}

				// Arrays are tested for null, not emptiness, so an empty array is still written.
				if (rawValue.getExcludedUserIds() != null) {
					HashMapExtensions.set(HashMapExtensions.<String, String>getItem(writeValue), StringDecoder.decode(34232), JsonSerializer.serializeStringArray(rawValue.getExcludedUserIds()));
				}

				if (rawValue.getExcludedDeviceIds() != null) {
					HashMapExtensions.set(HashMapExtensions.<String, String>getItem(writeValue), StringDecoder.decode(34233), JsonSerializer.serializeStringArray(rawValue.getExcludedDeviceIds()));
				}

				if (rawValue.getExcludedClientIds() != null) {
					HashMapExtensions.set(HashMapExtensions.<String, String>getItem(writeValue), StringDecoder.decode(34234), JsonSerializer.serializeStringArray(rawValue.getExcludedClientIds()));
				}

				if (rawValue.getExcludedConnectionIds() != null) {
					HashMapExtensions.set(HashMapExtensions.<String, String>getItem(writeValue), StringDecoder.decode(34235), JsonSerializer.serializeStringArray(rawValue.getExcludedConnectionIds()));
				}
			}
		});
	}

	public String toJson() {
		return MutedConfig.toJson(this);
	}

	/**
	 * deserializeObject builds the instance with the factory, then passes each property name and
	 * raw value to the second callback; unmatched names are ignored, and a repeated key ends with
	 * its later value since each branch simply overwrites.
	 */
	public static MutedConfig fromJson(String value) {
		return JsonSerializer.deserializeObject(value, new IFunction0<MutedConfig>() {
			public MutedConfig invoke() {
				return new MutedConfig();
			}
		}, new IAction3<MutedConfig, String, String>() {
			public void invoke(MutedConfig rawValue, String name, String value) {
				if (name.equals(StringDecoder.decode(34122))) {
					// The parsed value is read with getValue and rewrapped in a new
					// NullableBoolean rather than storing the parser's object.
					rawValue.setAudioMuted(new NullableBoolean(JsonSerializer.deserializeBoolean(value).getValue()));
				} else if (name.equals(StringDecoder.decode(34123))) {
					rawValue.setVideoMuted(new NullableBoolean(JsonSerializer.deserializeBoolean(value).getValue()));
				} else if (name.equals(StringDecoder.decode(34124))) {
					rawValue.setAudioUnmuteDisabled(new NullableBoolean(JsonSerializer.deserializeBoolean(value).getValue()));
				} else if (name.equals(StringDecoder.decode(34125))) {
					rawValue.setVideoUnmuteDisabled(new NullableBoolean(JsonSerializer.deserializeBoolean(value).getValue()));
				} else if (name.equals(StringDecoder.decode(34126))) {
					// Id lists replace any earlier value outright; they are not merged.
					rawValue.setExcludedUserIds(JsonSerializer.deserializeStringArray(value));
				} else if (name.equals(StringDecoder.decode(34127))) {
					rawValue.setExcludedDeviceIds(JsonSerializer.deserializeStringArray(value));
				} else if (name.equals(StringDecoder.decode(34128))) {
					rawValue.setExcludedClientIds(JsonSerializer.deserializeStringArray(value));
				} else if (name.equals(StringDecoder.decode(34129))) {
					rawValue.setExcludedConnectionIds(JsonSerializer.deserializeStringArray(value));
				}
			}
		});
	}

	/**
	 * A NullableBoolean lets unset be told apart from false via getHasValue; toJson writes only
	 * flags that have a value.
	 */
	private NullableBoolean _audioMuted;

	/**
	* Gets whether audio is muted.
	*/
	public NullableBoolean getAudioMuted() {
		return _audioMuted;
	}

	/**
	* Sets whether audio is muted.
	*/
	public void setAudioMuted(NullableBoolean value) {
		_audioMuted = value;
	}

	private NullableBoolean _audioUnmuteDisabled;

	/**
	* Gets whether audio unmute is disabled.
	*/
	public NullableBoolean getAudioUnmuteDisabled() {
		return _audioUnmuteDisabled;
	}

	/**
	* Sets whether audio unmute is disabled.
	*/
	public void setAudioUnmuteDisabled(NullableBoolean value) {
		_audioUnmuteDisabled = value;
	}

	/**
	 * The id arrays are stored and returned as the same reference without copying, so changes made
	 * to an array after setting it show up in later toJson output.
	 */
	private String[] _excludedClientIds;

	/**
	* Gets the client IDs to ignore during processing.
	*/
	public String[] getExcludedClientIds() {
		return _excludedClientIds;
	}

	/**
	* Sets the client IDs to ignore during processing.
	*/
	public void setExcludedClientIds(String[] value) {
		_excludedClientIds = value;
	}

	private String[] _excludedConnectionIds;

	/**
	* Gets the connection IDs to ignore during processing.
	*/
	public String[] getExcludedConnectionIds() {
		return _excludedConnectionIds;
	}

	/**
	* Sets the connection IDs to ignore during processing.
	*/
	public void setExcludedConnectionIds(String[] value) {
		_excludedConnectionIds = value;
	}

	private String[] _excludedDeviceIds;

	/**
	* Gets the device IDs to ignore during processing.
	*/
	public String[] getExcludedDeviceIds() {
		return _excludedDeviceIds;
	}

	/**
	* Sets the device IDs to ignore during processing.
	*/
	public void setExcludedDeviceIds(String[] value) {
		_excludedDeviceIds = value;
	}

	private String[] _excludedUserIds;

	/**
	* Gets the user IDs to ignore during processing.
	*/
	public String[] getExcludedUserIds() {
		return _excludedUserIds;
	}

	/**
	* Sets the user IDs to ignore during processing.
	*/
	public void setExcludedUserIds(String[] value) {
		_excludedUserIds = value;
	}

	private NullableBoolean _videoMuted;

	/**
	* Gets whether video is muted.
	*/
	public NullableBoolean getVideoMuted() {
		return _videoMuted;
	}

	/**
	* Sets whether video is muted.
	*/
	public void setVideoMuted(NullableBoolean value) {
		_videoMuted = value;
	}

	private NullableBoolean _videoUnmuteDisabled;

	/**
	* Gets whether video unmute is disabled.
	*/
	public NullableBoolean getVideoUnmuteDisabled() {
		return _videoUnmuteDisabled;
	}

	/**
	* Sets whether video unmute is disabled.
	*/
	public void setVideoUnmuteDisabled(NullableBoolean value) {
		_videoUnmuteDisabled = value;
	}

	/**
	 * Only the four flags are created here, each empty; the id arrays stay null. toJson calls
	 * getHasValue on every flag, so the flags must be non-null when serializing.
	 */
	public MutedConfig() {
		_audioMuted = new NullableBoolean();
		_audioUnmuteDisabled = new NullableBoolean();
		_videoMuted = new NullableBoolean();
		_videoUnmuteDisabled = new NullableBoolean();
	}
}
