/*
 * Config source interface exposing camera settings and a scheduler, with a shared singleton of
 * defaults.
 */
package com.sydaren.mobile.impl;

public interface CameraConfigProvider extends ConfigSource {

    CameraConfigDefaults defaults = CameraConfigDefaults.instance;

    final class CameraConfigDefaults {

        public static final CameraConfigDefaults instance = new CameraConfigDefaults();

        /**
         * Created once at class load, and getDefaultSettings returns this same instance.
         */
        public static final SettingsHolder defaultSettings = new SettingsHolder(SchedulerConfig.Default.instance, null, 2, null);

        public final SettingsHolder getDefaultSettings() {
            return defaultSettings;
        }
    }

    CameraSettings getCameraSettings();

    SchedulerConfig getScheduler();
}
