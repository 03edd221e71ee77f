/*
 * Holds optional settings for a channel's devices: recording state, mode and tag, audio and video
 * mute flags, unmute locks, and lists of excluded client and connection IDs. It converts them to
 * and from JSON through JsonSerializer, passing callbacks rather than building the text itself. On
 * output, a callback copies each set property into a name-to-string map that the serializer turns
 * into the object. On input, the serializer creates a blank instance through a factory and then
 * calls a setter callback once for each name/value pair it reads.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.HashMap;

public class ChannelDeviceConfig {
	/**
	 * Each NullableBoolean field starts as its own instance rather than null. toJson relies on
	 * this, because it calls getHasValue on all five of them.
	 */
	private NullableBoolean _audioMuted = new NullableBoolean();
	private NullableBoolean _audioUnmuteDisabled = new NullableBoolean();
	/**
	 * The two ID arrays and the two strings start as null, and toJson treats null as unset and
	 * leaves it out.
	 */
	private String[] _excludedClientIds;
	private String[] _excludedConnectionIds;
	private NullableBoolean _recording = new NullableBoolean();
	private String _recordingMode;
	private String _recordingTag;
	private NullableBoolean _videoMuted = new NullableBoolean();
	private NullableBoolean _videoUnmuteDisabled = new NullableBoolean();

	public static String toJson(ChannelDeviceConfig value) {
		// A property becomes a map entry only when it is set: a NullableBoolean when getHasValue
		// is true, a String or array when it is non-null. For example, if only recording is set to
		// true and recordingTag to a tag, the callback adds two entries and the JSON holds nothing
		// else.
		return JsonSerializer.serializeObject(value, new IAction2<ChannelDeviceConfig, HashMap<String, String>>() {
			@Override
			public void invoke(ChannelDeviceConfig obj, HashMap<String, String> values) {
				if (obj.getRecording().getHasValue()) {
					// The key comes from StringDecoder by index, and the value is already
					// serialized to a string before it goes into the map.
					HashMapExtensions.set(HashMapExtensions.getItem(values), StringDecoder.decode(25289), JsonSerializer.serializeBoolean(obj.getRecording()));
				}

				if (obj.getRecordingMode() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(values), StringDecoder.decode(25290), JsonSerializer.serializeString(obj.getRecordingMode()));
				}

				if (obj.getRecordingTag() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(values), StringDecoder.decode(25291), JsonSerializer.serializeString(obj.getRecordingTag()));
				}

				if (obj.getAudioMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(values), StringDecoder.decode(25292), JsonSerializer.serializeBoolean(obj.getAudioMuted()));
				}

				if (obj.getVideoMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(values), StringDecoder.decode(25293), JsonSerializer.serializeBoolean(obj.getVideoMuted()));
				}

				if (obj.getAudioUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(values), StringDecoder.decode(25294), JsonSerializer.serializeBoolean(obj.getAudioUnmuteDisabled()));
				}

				if (obj.getVideoUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(values), StringDecoder.decode(25295), JsonSerializer.serializeBoolean(obj.getVideoUnmuteDisabled()));
				}

				if (obj.getExcludedClientIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(values), StringDecoder.decode(25296), JsonSerializer.serializeStringArray(obj.getExcludedClientIds()));
				}

				if (obj.getExcludedConnectionIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(values), StringDecoder.decode(25297), JsonSerializer.serializeStringArray(obj.getExcludedConnectionIds()));
				}
			}
		});
	}

	public String toJson() {
		return toJson(this);
	}

	public static ChannelDeviceConfig fromJson(String value) {
		// The factory supplies a fresh instance before any pair is applied. Properties missing
		// from the input keep that instance's initial values.
		return JsonSerializer.deserializeObject(value, new IFunction0<ChannelDeviceConfig>() {
			@Override
			public ChannelDeviceConfig invoke() {
				return new ChannelDeviceConfig();
			}
		}, new IAction3<ChannelDeviceConfig, String, String>() {
			@Override
			public void invoke(ChannelDeviceConfig obj, String name, String value) {
				// The branches are tested in order, and the first matching name sets exactly one
				// property. A name that matches no branch is ignored, so unknown input properties
				// are dropped silently.
				if (name.equals(StringDecoder.decode(25303))) {
					obj.setRecording(JsonSerializer.deserializeBoolean(value));
				}
				else if (name.equals(StringDecoder.decode(25304))) {
					obj.setRecordingMode(JsonSerializer.deserializeString(value));
				}
				else if (name.equals(StringDecoder.decode(25305))) {
					obj.setRecordingTag(JsonSerializer.deserializeString(value));
				}
				else if (name.equals(StringDecoder.decode(25306))) {
					obj.setAudioMuted(JsonSerializer.deserializeBoolean(value));
				}
				else if (name.equals(StringDecoder.decode(25307))) {
					obj.setVideoMuted(JsonSerializer.deserializeBoolean(value));
				}
				else if (name.equals(StringDecoder.decode(25308))) {
					obj.setAudioUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
				}
				else if (name.equals(StringDecoder.decode(25309))) {
					obj.setVideoUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
				}
				else if (name.equals(StringDecoder.decode(25310))) {
					obj.setExcludedClientIds(JsonSerializer.deserializeStringArray(value));
				}
				else if (name.equals(StringDecoder.decode(25311))) {
					obj.setExcludedConnectionIds(JsonSerializer.deserializeStringArray(value));
				}
			}
		});
	}

	public NullableBoolean getAudioMuted() {
		return _audioMuted;
	}

	public NullableBoolean getAudioUnmuteDisabled() {
		return _audioUnmuteDisabled;
	}

	/**
	 * This returns the stored array itself, not a copy, so changes made through the result alter
	 * this config.
	 */
	public String[] getExcludedClientIds() {
		return _excludedClientIds;
	}

	public String[] getExcludedConnectionIds() {
		return _excludedConnectionIds;
	}

	public NullableBoolean getRecording() {
		return _recording;
	}

	public String getRecordingMode() {
		return _recordingMode;
	}

	public String getRecordingTag() {
		return _recordingTag;
	}

	public NullableBoolean getVideoMuted() {
		return _videoMuted;
	}

	public NullableBoolean getVideoUnmuteDisabled() {
		return _videoUnmuteDisabled;
	}

	public void setAudioMuted(NullableBoolean value) {
		_audioMuted = value;
	}

	public void setAudioUnmuteDisabled(NullableBoolean value) {
		_audioUnmuteDisabled = value;
	}

	/**
	 * The array reference is stored as given, and null marks the list as unset, so toJson omits
	 * it.
	 */
	public void setExcludedClientIds(String[] value) {
		_excludedClientIds = value;
	}

	public void setExcludedConnectionIds(String[] value) {
		_excludedConnectionIds = value;
	}

	/**
	 * toJson calls getHasValue on this field, so it must hold an instance rather than null
	 * whenever the config is serialized.
	 */
	public void setRecording(NullableBoolean value) {
		_recording = value;
	}

	public void setRecordingMode(String value) {
		_recordingMode = value;
	}

	public void setRecordingTag(String value) {
		_recordingTag = value;
	}

	public void setVideoMuted(NullableBoolean value) {
		_videoMuted = value;
	}

	public void setVideoUnmuteDisabled(NullableBoolean value) {
		_videoUnmuteDisabled = value;
	}
}
