/*
 * Routes call audio on older Android releases by toggling AudioManager's speakerphone, wired
 * headset and Bluetooth SCO flags rather than selecting a concrete device. The constructor
 * registers a broadcast receiver whose events re-run enforceDevicePreferences 400 ms later on the
 * main thread. startSession saves the audio mode and the speaker and wired flags, switches to
 * communication mode and applies the preference order; endSession restores what startSession saved
 * and unregisters the receiver. Device kinds are compact codes (4 Bluetooth, 3 wired, 2 earpiece,
 * 1 speaker) shared by the preference arrays, getDeviceType, getCurrentCommunicationDeviceType and
 * setAudioCommunicationDeviceType. printDevices reports the connected list to the delegate and
 * suppresses repeats.
 */
package fm.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;

/**
 * Useful native APIs to control and monitor the state of audio input and output channels.
 * Use this on Android version 30 and earlier SDK's.
 *
 * For Android 31+, use NativeAudioManagerUtility2 instead.
 */
public class NativeAudioManagerUtility extends NativeAudioManagerUtilityBase implements INativeAudioManagerUtility {
    /**
     * Kept so that endSession and startSession can unregister and re-register the receiver.
     */
    private final Context context;
    /**
     * Read in startSession after the switch to communication mode; endSession writes it back.
     */
    private boolean speakerphoneWasOn;
    /**
     * Read from manager.isWiredHeadsetOn() directly, not from the helper of the same name that
     * also scans connected devices.
     */
    private boolean wiredHeadsetWasOn;
    private BroadcastReceiver bluetoothReceiver;
    /**
     * Kept so that startSession can register the same receiver for the same actions after
     * endSession.
     */
    private IntentFilter bluetoothFilter;
    private boolean sessionEnded; // True after endSession unregistered the receiver.
    /**
     * Null until the first printDevices call, so the first report is never suppressed.
     */
    private String previousDeviceStr; // Last reported list of connected devices.
    /**
     * Runs the delayed preference pass on the main thread; endSession empties its queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NativeAudioManagerUtility(Context context, int audioDevicePreferenceCode, NativeAudioManagerUtilityEvent delegate) {
        // Context and delegate are required. The receiver below is registered here; endSession
        // unregisters it and startSession registers it again.
        if (context == null) {
            // Both null checks throw before anything is registered, so a failed construction
            // leaves no receiver behind.
            throw new RuntimeException(StringDecoder.decode(34982));
        }
        this.context = context;

        if (delegate == null) {
            throw new RuntimeException(StringDecoder.decode(34981));
        }
        this.delegate = delegate;

        // Each broadcast first notifies the delegate, then schedules a preference pass 400 ms
        // later; posts are not merged, so a burst of broadcasts queues one pass per broadcast.
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This is the constructor argument, the same object as this.delegate, already
                // checked for null above.
                delegate.onReceive();

                final Handler handler = mainHandler;

                // Re-apply the device preferences after a short delay.
                handler.postDelayed(() -> enforceDevicePreferences(), 400);
            }
        };

        // The action names come from StringDecoder; the receiver treats all four the same way.
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(34976));
        filter.addAction(StringDecoder.decode(34977));
        filter.addAction(StringDecoder.decode(34978));
        filter.addAction(StringDecoder.decode(34979));
        context.registerReceiver(bluetoothReceiver, filter);
        bluetoothFilter = filter;

        manager = (AudioManager) context.getSystemService(
                StringDecoder.decode(34980));

        // Only codes 1 and 2 fill devicePreference; any other code leaves it as it was before this
        // call.
        generateDevicePreferences(audioDevicePreferenceCode);
    }

    /**
     * Switches to the first preferred device kind that is currently connected.
     */
    private void enforceDevicePreferences() {

        // Matching below is by kind code, not by id, so which device of a kind is connected does
        // not matter.
        AudioDeviceInfo[] audioDevices = enumerateDevices();

        // Pick the first device from the Preference array that is also connected.
        for (int pref : devicePreference) {
            // Preference order wins over list order: the outer loop fixes the most wanted kind and
            // this loop only checks whether any device of that kind is present. With code 2
            // ({4,3,2,1}) and only an earpiece, a speaker and a wired headset connected, kind 4
            // finds nothing, kind 3 finds the headset, and audio goes wired.
            for (AudioDeviceInfo audioDevice : audioDevices) {
                if (getDeviceType(audioDevice.getType()) == pref) {
                    // Bluetooth
                    if (pref == 4) {
                        // The speaker and wired flags are cleared before SCO is enabled and
                        // started, so no other route flag stays set.
                        manager.setSpeakerphoneOn(false);
                        manager.setWiredHeadsetOn(false);
                        manager.setBluetoothScoOn(true);
                        manager.startBluetoothSco();
                        printDevices(true);
                        return;
                    }

                    // Wired headset
                    if (pref == 3) {
                        // SCO is stopped before its flag is cleared; the remaining branches use
                        // the same teardown and differ only in which of speaker and wired ends up
                        // true, with earpiece being the case where both stay false.
                        manager.stopBluetoothSco();
                        manager.setBluetoothScoOn(false);
                        manager.setSpeakerphoneOn(false);
                        manager.setWiredHeadsetOn(true);
                        printDevices(true);
                        return;
                    }

                    // Built-in speaker
                    if (pref == 1) {
                        manager.stopBluetoothSco();
                        manager.setBluetoothScoOn(false);
                        manager.setSpeakerphoneOn(true);
                        manager.setWiredHeadsetOn(false);
                        printDevices(true);
                        return;
                    }

                    // Built-in earpiece
                    if (pref == 2) {
                        manager.stopBluetoothSco();
                        manager.setBluetoothScoOn(false);
                        manager.setSpeakerphoneOn(false);
                        manager.setWiredHeadsetOn(false);
                        printDevices(true);
                        return;
                    }
                }
            }
        }

        // Reached when no connected device matches any preferred kind; the routing flags stay
        // untouched, but the list is still reported.
        printDevices(true);
    }

    private void generateDevicePreferences(int audioDevicePreferenceCode) {
        // Earlier entries win. Bluetooth and then wired lead in both orders; code 2 puts the
        // earpiece before the speaker and code 1 does the reverse.
        if (audioDevicePreferenceCode == 2) {
            devicePreference = new int[]{4, 3, 2, 1};
        } else if (audioDevicePreferenceCode == 1) {
            devicePreference = new int[]{4, 3, 1, 2};
        }
    }

    /**
     * Checked in the order SCO, speaker, wired; earpiece is assumed when none of these holds.
     */
    private int getCurrentCommunicationDeviceType() {
        // Returns the same kind codes as getDeviceType, so printDevices can compare the two
        // directly.
        if (manager.isBluetoothScoOn()) {
            return 4;
        }

        if (manager.isSpeakerphoneOn()) {
            return 1;
        }

        if (isWiredHeadsetOn()) {
            return 3;
        }

        return 2;
    }

    /**
     * Maps an AudioDeviceInfo type to a device kind: 4 Bluetooth, 2 earpiece, 3 wired, 1 speaker.
     */
    private int getDeviceType(int type) {
        // Bluetooth is tested first, so a type accepted by several predicates maps to 4; unmatched
        // types give -1, which equals no preference entry.
        if (isBluetooth(type)) {
            return 4;
        }

        if (isBuiltinEarpiece(type)) {
            return 2;
        }

        if (isWiredHeadphones(type)) {
            return 3;
        }

        if (isBuiltInSpeaker(type)) {
            return 1;
        }

        return -1;
    }

    private boolean isWiredHeadsetOn() {
        // A connected wired or USB device counts as on even if audio is not routed to it; only
        // when none is present does the AudioManager flag decide.
        for (AudioDeviceInfo device : enumerateDevices()) {
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                || device.getType() == AudioDeviceInfo.TYPE_USB_HEADSET
                || device.getType() == AudioDeviceInfo.TYPE_USB_DEVICE
                || device.getType() == AudioDeviceInfo.TYPE_USB_ACCESSORY) {
                return true;
            }
        }

        return manager.isWiredHeadsetOn();
    }

    /**
     * Prints a list of connected audio devices in the application log, and highlights the
     * current communication device.
     */
    private void printDevices(boolean updateMode) {
        // Every device whose kind equals the active route's kind is starred, so two connected USB
        // headsets would both get the marker.
        int currentDeviceType = getCurrentCommunicationDeviceType();
        AudioDeviceInfo[] devices = enumerateDevices();

        StringBuilder devicesStr = new StringBuilder();
        for (AudioDeviceInfo device : devices) {
            // Devices labelled "Other" are left out of both the report and the repeat comparison
            // below.
            if (getDeviceKind(device.getType()).equals("Other")) {
                continue;
            }
            if (getDeviceType(device.getType()) == currentDeviceType) {
                devicesStr.append("* ");
            }
            devicesStr.append(serializeDevice(device));
            devicesStr.append(System.getProperty("line.separator"));
        }

        // Only report the same events once.
        if (previousDeviceStr != null && previousDeviceStr.contentEquals(devicesStr)) {
            // The whole text, markers included, is compared, so a route change with the same
            // devices still yields a new report.
            return;
        }

        if (delegate != null) {
            // updateMode only changes the message prefix; startSession passes false and every
            // other caller passes true.
            if (updateMode) {
                delegate.onInfoMessageLogged("Updating active audio device... Currently connected devices: " + System.getProperty("line.separator") + devicesStr);
            } else {
                delegate.onInfoMessageLogged("Currently connected devices: " + System.getProperty("line.separator") + devicesStr);
            }
        }

        // Remember the current list of devices for the next run.
        previousDeviceStr = devicesStr.toString();
    }

    @Override
    public void endSession() {
        // Restores the speaker and wired flags and the mode captured in startSession. The flag
        // means a second call does not unregister the receiver again.
        manager.stopBluetoothSco();
        manager.setBluetoothScoOn(false);
        manager.setSpeakerphoneOn(speakerphoneWasOn);
        manager.setWiredHeadsetOn(wiredHeadsetWasOn);
        manager.setMode(savedAudioManagerMode);
        // Drops any pending 400 ms preference pass so it cannot re-route audio after the restore
        // above.
        mainHandler.removeCallbacksAndMessages(null);

        if (!sessionEnded) {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered.
            context.unregisterReceiver(bluetoothReceiver);
            sessionEnded = true;
        }
    }

    @Override
    public AudioDeviceInfo[] enumerateDevices() {
        // Both arrays start empty so that a SecurityException still lets the method return, with
        // nothing or with the inputs alone.
        AudioDeviceInfo[] devicesIn = new AudioDeviceInfo[0];
        AudioDeviceInfo[] devicesOut = new AudioDeviceInfo[0];

        ArrayList<AudioDeviceInfo> devices = new ArrayList<>();

        try {
            devicesIn = manager.getDevices(AudioManager.GET_DEVICES_INPUTS);
            devicesOut = manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        } catch (SecurityException e) {
            // delegate was checked for null in the constructor.
            this.delegate.onErrorMessageLogged("Could not enumerate devices: no permission.");
        }

        Collections.addAll(devices, devicesIn);
        // Inputs {7, 9} and outputs {9, 12} give [7, 9, 12]: output 9 is dropped because an input
        // already carries that id.
        for (AudioDeviceInfo deviceOut : devicesOut) {
            // Skip any device that is both input and output
            boolean matchingInputDeviceExists = false;
            for (AudioDeviceInfo deviceIn : devicesIn) {
                if (deviceIn.getId() == deviceOut.getId()) {
                    matchingInputDeviceExists = true;
                    break;
                }
            }
            if (!matchingInputDeviceExists) {
                devices.add(deviceOut);
            }
        }

        return devices.toArray(new AudioDeviceInfo[0]);
    }

    @Override
    public boolean isBluetooth(int type) {
        // Only the two classic Bluetooth types count here.
        return type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
    }

    @Override
    public boolean isBuiltInSpeaker(int type) {
        return type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
    }

    @Override
    public boolean isBuiltinEarpiece(int type) {
        return type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
    }

    @Override
    public boolean isWiredHeadphones(int type) {
        // Same type set as the scan in isWiredHeadsetOn, so any device that scan finds maps to
        // kind 3.
        return type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || type == AudioDeviceInfo.TYPE_USB_HEADSET
                || type == AudioDeviceInfo.TYPE_USB_DEVICE
                || type == AudioDeviceInfo.TYPE_USB_ACCESSORY;
    }

    @Override
    public CompletableFuture<AudioDeviceInfo> setAudioCommunicationDevice(int deviceId) {
        // Always logs and returns a future that has already failed; selection by id has no
        // equivalent in this class.
        delegate.onErrorMessageLogged(
                "AudioManagerUtility.setAudioCommunicationDevice(id) is not available in SDK 30 and earlier. On legacy SDK, please use AudioManagerUtility.setAudioCommunicationDeviceType(deviceType)."
        );

        CompletableFuture<AudioDeviceInfo> future = new CompletableFuture<>();
        future.completeExceptionally(new Exception(
                "AudioManagerUtility.setAudioCommunicationDevice(id) is not available in SDK 30 and earlier. On legacy SDK, please use AudioManagerUtility.setAudioCommunicationDeviceType(deviceType)."));

        return future;
    }

    /**
     * Switches audio communication device to the specified device type.
     */
    @Override
    public CompletableFuture<AudioDeviceInfo> setAudioCommunicationDeviceType(int deviceType) {
        // Completed with null before returning, so callers get neither a device nor a failure,
        // even for an unknown type.
        CompletableFuture<AudioDeviceInfo> result = new CompletableFuture<>();


        // Same flag combinations as enforceDevicePreferences; a type outside 1 to 4 changes no
        // flags.
        if (deviceType == 4) {
            manager.setSpeakerphoneOn(false);
            manager.setWiredHeadsetOn(false);
            manager.setBluetoothScoOn(true);
            manager.startBluetoothSco();
        } else if (deviceType == 3) {
            manager.stopBluetoothSco();
            manager.setBluetoothScoOn(false);
            manager.setSpeakerphoneOn(false);
            manager.setWiredHeadsetOn(true);
        } else if (deviceType == 1) {
            manager.stopBluetoothSco();
            manager.setBluetoothScoOn(false);
            manager.setSpeakerphoneOn(true);
            manager.setWiredHeadsetOn(false);
        } else if (deviceType == 2) {
            manager.stopBluetoothSco();
            manager.setBluetoothScoOn(false);
            manager.setSpeakerphoneOn(false);
            manager.setWiredHeadsetOn(false);
        }

        printDevices(true);
        result.complete(null);
        return result;
    }

    @Override
    public void startSession() {
        if (sessionEnded) {
            // Re-registers with the saved filter only after endSession, so repeated startSession
            // calls do not register twice.
            context.registerReceiver(bluetoothReceiver, bluetoothFilter);
            sessionEnded = false;
        }
        // Saved before switching so that endSession can restore it.
        savedAudioManagerMode = manager.getMode();
        manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        printDevices(false);
        // Captured after the mode switch but before preferences are applied, so endSession
        // restores these values.
        speakerphoneWasOn = manager.isSpeakerphoneOn();
        wiredHeadsetWasOn = manager.isWiredHeadsetOn();
        // Runs at once, without the 400 ms delay the receiver uses.
        enforceDevicePreferences();
    }
}
