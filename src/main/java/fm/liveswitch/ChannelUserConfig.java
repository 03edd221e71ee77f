package fm.liveswitch;

import strings.StringDecoder;

import java.util.HashMap;

/**
 * Represents configuration to apply to a channel user.
 */
public class ChannelUserConfig {
	/**
	 * The five NullableBoolean fields get empty holders in the constructor, so their getters
	 * return non-null until a setter stores null.
	 */
	private NullableBoolean _audioMuted;
	private NullableBoolean _audioUnmuteDisabled;
	/**
	 * The array and string fields start null, and null means "not set": toJson leaves out any of
	 * them that is null.
	 */
	private String[] _excludedClientIds;
	private String[] _excludedConnectionIds;
	private String[] _excludedDeviceIds;
	private NullableBoolean _recording;
	private String _recordingMode;
	private String _recordingTag;
	private NullableBoolean _videoMuted;
	private NullableBoolean _videoUnmuteDisabled;

    /**
     * Writes only the fields that are set. NullableBoolean fields are written when getHasValue is
     * true; strings and arrays are written when non-null. If a setter has stored null in a
     * NullableBoolean field, the getHasValue call here throws NullPointerException.
     */
    public static String toJson(final ChannelUserConfig config) {
		return JsonSerializer.serializeObject(config, new IAction2<ChannelUserConfig, HashMap<String, String>>() {
			@Override
			public void invoke(ChannelUserConfig config, HashMap<String, String> properties) {
				if (config.getRecording().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), StringDecoder.decode(45371), JsonSerializer.serializeBoolean(config.getRecording()));
				}
				if (config.getRecordingMode() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), StringDecoder.decode(45372), JsonSerializer.serializeString(config.getRecordingMode()));
				}
				if (config.getRecordingTag() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), StringDecoder.decode(45373), JsonSerializer.serializeString(config.getRecordingTag()));
				}
				if (config.getAudioMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), StringDecoder.decode(45374), JsonSerializer.serializeBoolean(config.getAudioMuted()));
				}
				if (config.getVideoMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), StringDecoder.decode(45375), JsonSerializer.serializeBoolean(config.getVideoMuted()));
				}
				if (config.getAudioUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), StringDecoder.decode(45376), JsonSerializer.serializeBoolean(config.getAudioUnmuteDisabled()));
				}
				if (config.getVideoUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), StringDecoder.decode(45377), JsonSerializer.serializeBoolean(config.getVideoUnmuteDisabled()));
				}
				// An empty array is non-null, so it is still written; only null leaves the key
				// out.
				if (config.getExcludedDeviceIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), StringDecoder.decode(45378), JsonSerializer.serializeStringArray(config.getExcludedDeviceIds()));
				}
				if (config.getExcludedClientIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), StringDecoder.decode(45379), JsonSerializer.serializeStringArray(config.getExcludedClientIds()));
				}
				if (config.getExcludedConnectionIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(properties), StringDecoder.decode(45380), JsonSerializer.serializeStringArray(config.getExcludedConnectionIds()));
				}
			}
		});
	}

	/**
	 * Same output as the static form, applied to this instance.
	 */
	public String toJson() {
		return ChannelUserConfig.toJson(this);
	}

    /**
     * Starts from a fresh instance, so any key that is absent or unmatched leaves that field at
     * its constructor default.
     */
    public static ChannelUserConfig fromJson(String json) {
		return JsonSerializer.deserializeObject(json, new IFunction0<ChannelUserConfig>() {
			@Override
			public ChannelUserConfig invoke() {
				return new ChannelUserConfig();
			}
		}, new IAction3<ChannelUserConfig, String, String>() {
			@Override
			public void invoke(ChannelUserConfig config, String key, String value) {
				// Each key sets at most one field. If a key arrives twice, the later value
				// overwrites the earlier one.
				if (key.equals(StringDecoder.decode(45382))) {
					config.setRecording(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals(StringDecoder.decode(45383))) {
					config.setRecordingMode(JsonSerializer.deserializeString(value));
				}
				else if (key.equals(StringDecoder.decode(45384))) {
					config.setRecordingTag(JsonSerializer.deserializeString(value));
				}
				else if (key.equals(StringDecoder.decode(45385))) {
					config.setAudioMuted(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals(StringDecoder.decode(45386))) {
					config.setVideoMuted(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals(StringDecoder.decode(45387))) {
					config.setAudioUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals(StringDecoder.decode(45388))) {
					config.setVideoUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
				}
				else if (key.equals(StringDecoder.decode(45389))) {
					config.setExcludedDeviceIds(JsonSerializer.deserializeStringArray(value));
				}
				else if (key.equals(StringDecoder.decode(45390))) {
					config.setExcludedClientIds(JsonSerializer.deserializeStringArray(value));
				}
				else if (key.equals(StringDecoder.decode(45391))) {
					config.setExcludedConnectionIds(JsonSerializer.deserializeStringArray(value));
				}
			}
		});
	}
	
    /**
     * Gets the audio mute status of the channel user.
     */
	public NullableBoolean getAudioMuted() {
		return _audioMuted;
	}

	/**
     * Gets a value indicating whether the channel user is allowed to unmute audio.
     */
	public NullableBoolean getAudioUnmuteDisabled() {
		return _audioUnmuteDisabled;
	}

	/**
     * Gets an array of client IDs to exclude from the channel user's perspective.
     */
	public String[] getExcludedClientIds() {
		// Returns the stored array itself, not a copy, so changes made through it alter this
		// config.
		return _excludedClientIds;
	}

	/**
     * Gets an array of connection IDs to exclude from the channel user's perspective.
     */
	public String[] getExcludedConnectionIds() {
		// Returns the stored array itself, not a copy.
		return _excludedConnectionIds;
	}

	/**
     * Gets an array of device IDs to exclude from the channel user's perspective.
     */
	public String[] getExcludedDeviceIds() {
		// Returns the stored array itself, not a copy.
		return _excludedDeviceIds;
	}

	/**
     * Gets whether to enable recording.
     */
	public NullableBoolean getRecording() {
		return _recording;
	}

	/**
     * Gets the recording mode of the channel user.
     */
	public String getRecordingMode() {
		return _recordingMode;
	}

	/**
     * Gets the recording tag to apply to a client.
     */
	public String getRecordingTag() {
		return _recordingTag;
	}

	/**
     * Gets the video mute status of the channel user.
     */
	public NullableBoolean getVideoMuted() {
		return _videoMuted;
	}

	/**
     * Gets a value indicating whether the channel user is allowed to unmute video.
     */
	public NullableBoolean getVideoUnmuteDisabled() {
		return _videoUnmuteDisabled;
	}

	/**
     * Sets the audio mute status of the channel user.
     */
	public void setAudioMuted(NullableBoolean value) {
		_audioMuted = value;
	}

	/**
     * Sets a value indicating whether the channel user is allowed to unmute audio.
     */
	public void setAudioUnmuteDisabled(NullableBoolean value) {
		_audioUnmuteDisabled = value;
	}

	/**
     * Sets an array of client IDs to exclude from the channel user's perspective.
     */
	public void setExcludedClientIds(String[] value) {
		// Stores the given array without copying. Null removes the property from toJson output.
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
     * Sets whether to enable recording.
     */
	public void setRecording(NullableBoolean value) {
		_recording = value;
	}

	/**
     * Sets the recording mode of the channel user.
     */
	public void setRecordingMode(String value) {
		_recordingMode = value;
	}

	/**
     * Sets the recording tag to apply to a client.
     */
	public void setRecordingTag(String value) {
		_recordingTag = value;
	}

	/**
     * Sets the video mute status of the channel user.
     */
	public void setVideoMuted(NullableBoolean value) {
		_videoMuted = value;
	}

	/**
     * Sets a value indicating whether the channel user is allowed to unmute video.
     */
	public void setVideoUnmuteDisabled(NullableBoolean value) {
		_videoUnmuteDisabled = value;
	}

	/**
     * Initializes a new instance.
     */
	public ChannelUserConfig() {
		// Gives the booleans empty holders rather than null, so toJson can call getHasValue on
		// them without a null check.
		_audioMuted = new NullableBoolean();
		_audioUnmuteDisabled = new NullableBoolean();
		_recording = new NullableBoolean();
		_videoMuted = new NullableBoolean();
		_videoUnmuteDisabled = new NullableBoolean();
	}
}
