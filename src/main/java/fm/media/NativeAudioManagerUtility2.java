/*
 * Routes call audio on newer Android releases by picking a concrete AudioDeviceInfo from
 * getAvailableCommunicationDevices and passing it to setCommunicationDevice. The constructor
 * registers an AudioDeviceCallback, whose add and remove events re-run enforceDevicePreferences,
 * and a communication-device listener on a single-thread executor. endSession removes both;
 * startSession adds them again, saves the audio mode and switches to communication mode. Explicit
 * switch requests return a future stored in deviceSwitchCompleted, which the listener completes
 * with the device the system reports, and type switches also fail after 30 seconds on a scheduled
 * executor. Preference entries are AudioDeviceInfo type constants, while
 * setAudioCommunicationDeviceType and getErrorString take kind codes 1 to 4.
 */
package fm.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import strings.StringDecoder;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Useful native APIs to control and monitor the state of audio input and output channels.
 * Use this on Android version 31+ SDK's.
 *
 * For Android 30 or earlier, use NativeAudioManagerUtility instead.
 */
@SuppressLint("NewApi")
public class NativeAudioManagerUtility2 extends NativeAudioManagerUtilityBase implements INativeAudioManagerUtility {
    private static final int DEFAULT_TIMEOUT = 0;

    // Schedules the timeouts of device type switches.
    private final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);

    // Delivers communication device changes; reused when the listener is registered again.
    private final ExecutorService listenerExecutor = Executors.newFixedThreadPool(1);

    // True after endSession removed the callback and listener.
    private boolean sessionEnded;

    /**
     * Future of the latest switch request, written by the request methods and read on the listener
     * thread. It is not cleared after completion, so later device changes call complete on a
     * finished future, which has no effect.
     */
    private CompletableFuture<AudioDeviceInfo> deviceSwitchCompleted;
    /**
     * Set by startSession and restored by endSession.
     */
    private int cachedManagerMode;
    /**
     * Id of the current device that printDevices last reported; -1 means none yet.
     */
    private int lastDeviceChangeId = -1;

    static {
        // Runs once when the class loads, before any constructor reaches StringDecoder.decode.
        StringDecoder.register(NativeAudioManagerUtility2.class, 486);
    }

    public NativeAudioManagerUtility2(Context context, int audioDevicePreferenceCode, NativeAudioManagerUtilityEvent delegate) {
        // The callback and listener are registered here; endSession removes them and startSession
        // registers them again.
        this.delegate = delegate;
        // Only codes 1 and 2 set devicePreference; any other code leaves it unchanged.
        generateDevicePreferences(audioDevicePreferenceCode);

        manager = (AudioManager) context.getSystemService(
                StringDecoder.decode(26627));
        // With a null handler, callbacks arrive on the main looper, and Android reports the
        // devices already connected through onAudioDevicesAdded right after registration, which
        // triggers a first preference pass.
        manager.registerAudioDeviceCallback(audioDeviceCallback, null);
        manager.addOnCommunicationDeviceChangedListener(listenerExecutor, listener);
    }

    private void enforceDevicePreferences() {
        AudioDeviceInfo currentDevice = manager.getCommunicationDevice();
        AudioDeviceInfo[] devices = manager.getAvailableCommunicationDevices().toArray(new AudioDeviceInfo[0]);

        AudioDeviceInfo devicePicked = null;

        // The scan stops at the first preference that is either the current device's type or
        // present among the available devices. With code 1, available {earpiece, speaker, wired
        // headset} and the earpiece current, the Bluetooth types find nothing and
        // TYPE_WIRED_HEADSET is not current but is available, so the headset is picked; had the
        // headset been current, the method would return at that entry without switching.
        for (int pref : devicePreference) {
            // With no available devices nothing can be picked, so only the system's current choice
            // is logged.
            if (devices.length == 0) {
                break;
            }

            if (currentDevice != null && currentDevice.getType() == pref) {
                // User's preference is already selected.
                return;
            }

            for (AudioDeviceInfo device : devices) {
                // The first available device of the wanted type wins, in the system's list order.
                if (device.getType() == pref) {
                    devicePicked = device;
                    break;
                }
            }

            if (devicePicked != null) {
                break;
            }
        }

        if (devicePicked != null) {
            // Switch to the new device.
            boolean deviceSwitched = manager.setCommunicationDevice(devicePicked);

            if (delegate != null) {
                if (deviceSwitched) {
                    delegate.onInfoMessageLogged("Setting new audio communication device: " +
                            serializeDevice(devicePicked) + ".");
                } else {
                    delegate.onErrorMessageLogged("Could not set new audio communication device " +
                            serializeDevice(devicePicked) + ".");
                }
                return;
            }
        } else if (currentDevice != null && delegate != null) {
            delegate.onInfoMessageLogged("System picked audio communication device: " +
                    serializeDevice(currentDevice) + ".");
        }
    }

    private void generateDevicePreferences(int audioDevicePreferenceCode) {
        // Both orders put BLE, classic Bluetooth and wired or USB types first and differ only in
        // earpiece versus speaker at the end.
        if (audioDevicePreferenceCode == 2) {
            devicePreference = new int[]{
                    AudioDeviceInfo.TYPE_BLE_HEADSET,
                    AudioDeviceInfo.TYPE_BLE_SPEAKER,
                    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                    AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                    AudioDeviceInfo.TYPE_WIRED_HEADSET,
                    AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                    AudioDeviceInfo.TYPE_USB_HEADSET,
                    AudioDeviceInfo.TYPE_USB_DEVICE,
                    AudioDeviceInfo.TYPE_USB_ACCESSORY,
                    AudioDeviceInfo.TYPE_BUILTIN_EARPIECE,
                    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
            };
        } else if (audioDevicePreferenceCode == 1) {
            devicePreference = new int[]{
                    AudioDeviceInfo.TYPE_BLE_HEADSET,
                    AudioDeviceInfo.TYPE_BLE_SPEAKER,
                    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                    AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                    AudioDeviceInfo.TYPE_WIRED_HEADSET,
                    AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                    AudioDeviceInfo.TYPE_USB_HEADSET,
                    AudioDeviceInfo.TYPE_USB_DEVICE,
                    AudioDeviceInfo.TYPE_USB_ACCESSORY,
                    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
                    AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
            };
        }
    }

    /**
     * Maps kind codes to labels: 3 gives "Could not set new communication device of type Wired
     * Headset.", and any code outside 1 to 4 gives "Unknown".
     */
    private static String getErrorString(int type) {
        String deviceType = "Unknown";
        if (type == 3) {
            deviceType = "Wired Headset";
        } else if (type == 4) {
            deviceType = "Bluetooth Headset";
        } else if (type == 2) {
            deviceType = "Built-in Earpiece";
        } else if (type == 1) {
            deviceType = "Built-in Speaker";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Could not set new communication device of type ");
        sb.append(deviceType);
        sb.append(".");
        return sb.toString();
    }

    private void printDevices(boolean audioDeviceChanged) {
        AudioDeviceInfo currentDevice = manager.getCommunicationDevice();
        // -1 stands for no current device.
        int currentDeviceId = currentDevice != null ? currentDevice.getId() : -1;

        AudioDeviceInfo[] devices = manager.getAvailableCommunicationDevices().toArray(new AudioDeviceInfo[0]);
        StringBuilder devicesStr = new StringBuilder();

        boolean onlyReportChangeOnce = false;
        for (AudioDeviceInfo device : devices) {
            if (device.getId() == currentDeviceId) {
                devicesStr.append("* ");

                // Suppression keys only on the current id. The first call with id 5 records 5 and
                // reports; a later call with id 5 stays silent even if other devices came or went.
                // If the current device is not in the available list, this check never runs and
                // the report is always sent.
                if (lastDeviceChangeId == currentDeviceId) {
                    // It's already been reported once.
                    onlyReportChangeOnce = true;
                } else {
                    lastDeviceChangeId = currentDeviceId;
                }
            }

            devicesStr.append(serializeDevice(device));
            devicesStr.append(System.getProperty("line.separator"));
        }

        // Only report the same events once.
        if (delegate != null && !onlyReportChangeOnce) {
            // startSession passes false and the listener passes true.
            if (audioDeviceChanged) {
                delegate.onInfoMessageLogged("Audio communication device changed: " + System.getProperty("line.separator") + devicesStr);
            } else {
                delegate.onInfoMessageLogged("Currently connected devices: " + System.getProperty("line.separator") + devicesStr);
            }
        }
    }

    /**
     * Stops the audio session. Make sure to call startSession() again before using
     * this audio manager again.
     */
    @Override
    public void endSession() {
        // Registrations made in the constructor are removed here and are made again by
        // startSession.
        manager.unregisterAudioDeviceCallback(audioDeviceCallback);
        manager.removeOnCommunicationDeviceChangedListener(listener);
        // Tells startSession that it must register the callback and listener again.
        sessionEnded = true;
        // Drops the explicit choice so the system routes again, then restores the mode saved by
        // startSession.
        manager.clearCommunicationDevice();
        manager.setMode(cachedManagerMode);
    }

    @Override
    public AudioDeviceInfo[] enumerateDevices() {
        // Only communication-capable devices are listed, with no merging of inputs and outputs.
        return manager.getAvailableCommunicationDevices().toArray(new AudioDeviceInfo[0]);
    }

    @Override
    public boolean isBluetooth(int type) {
        // BLE types count as Bluetooth here, so kind code 4 in setAudioCommunicationDeviceType
        // also matches BLE headsets and speakers.
        return type == AudioDeviceInfo.TYPE_BLE_HEADSET
                || type == AudioDeviceInfo.TYPE_BLE_SPEAKER
                || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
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
        return type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || type == AudioDeviceInfo.TYPE_USB_HEADSET
                || type == AudioDeviceInfo.TYPE_USB_DEVICE
                || type == AudioDeviceInfo.TYPE_USB_ACCESSORY;
    }

    /**
     * Switches the audio communication device to the available device with the given id.
     *
     * @param deviceId Audio device's unique numerical ID.
     */
    @Override
    public CompletableFuture<AudioDeviceInfo> setAudioCommunicationDevice(int deviceId) {
        AudioDeviceInfo currentDevice = manager.getCommunicationDevice();
        CompletableFuture<AudioDeviceInfo> result = new CompletableFuture<>();

        boolean found = false;
        // Only devices in the available communication list can be chosen, and they are looked up
        // by id.
        for (AudioDeviceInfo device : manager.getAvailableCommunicationDevices()) {
            if (device.getId() == deviceId) {
                // Stored before setCommunicationDevice so that the listener, which may run on its
                // own thread right afterwards, can find the future.
                deviceSwitchCompleted = result;
                if (currentDevice != null && currentDevice.getId() == device.getId()) {
                    // The device is already selected, so complete right away.
                    result.complete(device);
                    found = true;
                } else {
                    delegate.onInfoMessageLogged("Setting new communication device with id " + deviceId + ".");
                    // A true return leaves the future pending until the listener reports the
                    // change; no timeout is scheduled on this path.
                    found = manager.setCommunicationDevice(device);
                }
                break;
            }
        }

        if (!found) {
            // Covers both an unknown id and a rejected setCommunicationDevice, so the listener no
            // longer sees this future.
            deviceSwitchCompleted = null;
            result.completeExceptionally(new Exception(
                    "Could not set new communication device with ID " + deviceId +
                            " because it is not available."));
        }

        return result;
    }

    /**
     * Switches audio communication device to the specified device type. If there is more than
     * one device of a given type available, it will select the first one in the list of
     * available devices. The list is returned by AudioManager.getAvailableCommunicationDevices().
     */
    @Override
    public CompletableFuture<AudioDeviceInfo> setAudioCommunicationDeviceType(int deviceType) {
        AudioDeviceInfo currentCommunicationDevice = manager.getCommunicationDevice();
        CompletableFuture<AudioDeviceInfo> future = new CompletableFuture<>();

        // Scheduled before the lookup; the task checks isDone, so it does nothing for a future
        // already completed below or by the listener.
        executorService.schedule(() -> {
            if (!future.isDone()) {
                // After 30000 ms with no change reported, the explicit choice is dropped and the
                // future fails with TimeoutException.
                manager.clearCommunicationDevice();
                String error = "Could not set audio communication device of type " + deviceType + ".";
                delegate.onErrorMessageLogged(error);
                future.completeExceptionally(new TimeoutException(error));
            }
        }, 30000L, TimeUnit.MILLISECONDS);

        boolean found = false;
        AudioDeviceInfo device = null;
        for (AudioDeviceInfo dev : manager.getAvailableCommunicationDevices()) {
            int type = dev.getType();
            // Kind code 4 matches BLE or classic Bluetooth, 3 wired or USB, 2 earpiece and 1
            // speaker; the first matching device in list order is used.
            if ((isBluetooth(type) && deviceType == 4)
                    || (isBuiltinEarpiece(type) && deviceType == 2)
                    || (isWiredHeadphones(type) && deviceType == 3)
                    || (isBuiltInSpeaker(type) && deviceType == 1)) {
                device = dev;
                deviceSwitchCompleted = future;
                found = true;
                // Already current, so the future completes at once, while deviceSwitchCompleted
                // still points at this finished future.
                if (currentCommunicationDevice != null && currentCommunicationDevice.getId() == device.getId()) {
                    // The device is already selected, so complete right away.
                    future.complete(device);
                } else {
                    delegate.onInfoMessageLogged("Setting new communication device of type " + getDeviceKind(device.getType()) + ".");
                    // found now means the request was accepted, not that the route has changed.
                    found = manager.setCommunicationDevice(device);
                }
                break;
            }
        }

        if (!found) {
            deviceSwitchCompleted = null;
            // device stays null only when no available device matches the kind.
            if (device == null) {
                String errorString = getErrorString(deviceType);
                future.completeExceptionally(new Exception(errorString));
                delegate.onErrorMessageLogged(errorString);
            } else {
                // The request was rejected, so the explicit choice is cleared before failing.
                manager.clearCommunicationDevice();
                String errorString = "Could not set new communication device " +
                        serializeDevice(device) + ".";
                future.completeExceptionally(new Exception(errorString));
                delegate.onErrorMessageLogged(errorString);
            }
        }

        return future;
    }

    final AudioDeviceCallback audioDeviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            // Logs a header, then each added device, and tells the delegate about each one before
            // the preference pass.
            delegate.onInfoMessageLogged(StringDecoder.decode(32755) + System.getProperty(StringDecoder.decode(32756)));
            for (AudioDeviceInfo device : addedDevices) {
                delegate.onInfoMessageLogged((serializeDevice(device)));
                delegate.onDeviceAdded(device);
            }

            // Force our user's preference as the default audio communication device.
            enforceDevicePreferences();
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            // Mirrors the add path: each removed device is logged and reported to the delegate
            // before preferences are re-applied.
            delegate.onInfoMessageLogged("Audio communication device removed: " + System.getProperty("line.separator"));
            for (AudioDeviceInfo device : removedDevices) {
                delegate.onInfoMessageLogged((serializeDevice(device)));
                delegate.onDeviceRemoved(device);
            }

            // Re-apply the user's preference after devices were removed.
            enforceDevicePreferences();
        }
    };

    // Completes a pending device switch and reports communication device changes.
    private final AudioManager.OnCommunicationDeviceChangedListener listener = new AudioManager.OnCommunicationDeviceChangedListener() {
        @Override
        public void onCommunicationDeviceChanged(AudioDeviceInfo device) {
            // Read once into a local so that the check and the complete call use the same future
            // even if a request replaces the field meanwhile. The future gets whatever device is
            // reported, which may differ from the one requested or be null.
            CompletableFuture<AudioDeviceInfo> pendingSwitch = deviceSwitchCompleted;
            if (pendingSwitch != null) {
                pendingSwitch.complete(device);
            }
            if (device == null) {
                if (delegate != null) {
                    delegate.onInfoMessageLogged(StringDecoder.decode(32808));
                }
            } else {
                delegate.onDeviceChanged(device);
                // Reports only if the current device id differs from the last one reported.
                printDevices(true);
            }
        }
    };

    @Override
    public void startSession() {
        if (sessionEnded) {
            // Registers again only after endSession, so repeated startSession calls do not add a
            // second listener.
            manager.registerAudioDeviceCallback(audioDeviceCallback, null);
            manager.addOnCommunicationDeviceChangedListener(listenerExecutor, listener);
            sessionEnded = false;
        }
        // Saved before switching so that endSession can put it back.
        cachedManagerMode = manager.getMode();
        manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        printDevices(false);
        // Applies preferences at once; device callbacks re-run it on later changes.
        enforceDevicePreferences();
    }
}
