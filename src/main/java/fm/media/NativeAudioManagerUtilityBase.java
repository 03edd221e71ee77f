/*
 * Base for Android audio device helpers: subclasses supply the device type tests, and the shared
 * methods turn a device into a kind label and a one-line description.
 */
package fm.media;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import strings.StringDecoder;

public abstract class NativeAudioManagerUtilityBase {

	public static final int BUILTIN_SPEAKER  = 1;
	public static final int BUILTIN_EARPIECE = 2;
	public static final int BLUETOOTH_HEADSET = 4;
	public static final int WIRED_HEADSET = 3;
	public static final int AUDIO_VIDEO_CONFERENCE = 1;
	public static final int AUDIO_ONLY_CONFERENCE = 2;

	
	protected AudioManager manager;
	protected int[] devicePreference;
	protected NativeAudioManagerUtilityEvent delegate;
	protected int savedAudioManagerMode;

	static {
		// Runs once at class initialization, before getDeviceKind can call decode.
		StringDecoder.init(NativeAudioManagerUtilityBase.class, 215);
	}
	
	/**
	 * The tests run in a fixed order, so a type accepted by several tests gets the first label; a
	 * type none accept gets the last label.
	 */
	public String getDeviceKind(int deviceType) {
		if ( isBluetooth(deviceType) ) 			return StringDecoder.decode(32328);
		if (isWiredHeadphones(deviceType)) 		return StringDecoder.decode(32329);
		if (isBuiltinEarpiece(deviceType)) 		return StringDecoder.decode(32330);
		if (isBuiltInSpeaker(deviceType)) 		return StringDecoder.decode(32331);
		return StringDecoder.decode(32332);
	}
	
	public abstract boolean isBluetooth(int deviceType);
	public abstract boolean isBuiltInSpeaker(int deviceType);
	public abstract boolean isBuiltinEarpiece(int deviceType);
	public abstract boolean isWiredHeadphones(int deviceType);
	
	/**
	 * Builds "kind, type: N, make: name, id: N" from the same type code.
	 */
	public String serializeDevice(AudioDeviceInfo d) {
		return getDeviceKind(d.getType()) + 
				", type: " +
				d.getType() + 
				", make: " +
				d.getProductName() + 
				", id: " +
				d.getId();
	}

}
