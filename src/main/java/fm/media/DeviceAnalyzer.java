/*
 * Picks how many camera image buffers to use (2, 3 or 4) from the Android API level, the device's
 * total and free memory, and the capture resolution. The static method decides only from an API
 * level and a total memory size passed in by the caller. The instance method reads memory from the
 * system service itself and also weighs free memory and resolution. It reports its inputs and the
 * chosen path to the delegate. Both return 2 in the weakest cases.
 */
package fm.media;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Size;

import strings.StringDecoder;

/**
 * Device optimization utilities for determining optimal configurations based on device capabilities.
 */
public class DeviceAnalyzer {
    private final Context context;
    /**
     * Capture size, used in the log and for a pixel count compared against 1920×1080.
     */
    private final Size resolution;
    private final DeviceAnalyzerEvent delegate;

    public DeviceAnalyzer(Context context, Size resolution, DeviceAnalyzerEvent delegate) {
        this.context = context;
        this.resolution = resolution;
        this.delegate = delegate;
    }

    /**
     * Returns a camera image buffer size for the given API level and memory size in GB.
     * @return Size of the image buffer.
     */
    public static int getSimpleBufferSize(int sdkInt, double memorySizeGb) {
        // If the API level is 29 or below, use a conservative buffer count
        if (sdkInt <= Build.VERSION_CODES.Q) {
            return 2;
        }

        // If the memory is less than 3 GB, use a conservative buffer count
        final short minMemorySizeGb = 3;
        // Example: API 33 with 8 GB passes both low checks and, being below 34, falls through to
        // 3; API 34 with exactly 6 GB returns 4.
        if (memorySizeGb < minMemorySizeGb) {
            return 2;
        }

        // API level 34 and above with at least 6 GB of memory gets the largest buffer count
        final short highMemorySizeGb = 6;
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !(memorySizeGb < highMemorySizeGb)) {
            return 4;
        }

        // Otherwise use a balanced buffer count
        return 3;
    }

    /**
     * Checks run in a fixed order and the first that applies wins, so low API, low memory or a
     * large resolution each force 2 even on an API 34+ device with plenty of memory; any exception
     * during the reads or logging also returns 2.
     */
    public int determineOptimalCameraImageBufferSize() {
        String format = StringDecoder.decode(6952);

        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(
                    StringDecoder.decode(6953))).getMemoryInfo(memoryInfo);
            // Free memory as a percent of total; e.g. 2 GB free of 8 GB gives 25, which is neither
            // below 15 nor above 30, so on its own it rules out 4.
            double availMemoryPercentage = (((double) memoryInfo.availMem / memoryInfo.totalMem) * 100);
            final double ONE_GB_IN_BYTES = 1073741824.0;
            // Divides by 2^30, so a totalMem of 8589934592 gives exactly 8.0.
            double memorySizeGb = (double) memoryInfo.totalMem / ONE_GB_IN_BYTES;
            delegate.onDebugMessageLogged(StringDecoder.decode(6954) + Build.VERSION.SDK_INT +
                    StringDecoder.decode(6955) + String.format(format, availMemoryPercentage) +
                    StringDecoder.decode(6956) + String.format(format, memorySizeGb) +
                    StringDecoder.decode(6957) + resolution.getWidth() + StringDecoder.decode(6958) + resolution.getHeight());
            final short lowSdkLevel = Build.VERSION_CODES.Q;
            final short ultraSdkLevel = Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
            final short minAvailMemoryPercentage = 15;
            final short highAvailMemoryPercentage = 30;
            final short minMemorySizeGb = 3;
            final short highMemorySizeGb = 6;
            final int HD_PIXELS = 1920 * 1080;
            // Strictly below Q, so a device on API level Q itself passes this check.
            boolean lowPerformanceApi = Build.VERSION.SDK_INT < lowSdkLevel;
            boolean ultraPerformanceApi = Build.VERSION.SDK_INT >= ultraSdkLevel;
            boolean lowAvailableMemory = availMemoryPercentage < minAvailMemoryPercentage;
            boolean hasAvailableMemory = availMemoryPercentage > highAvailMemoryPercentage;
            boolean lowSystemMemory = memorySizeGb < minMemorySizeGb;
            boolean hasSystemMemory = memorySizeGb >= highMemorySizeGb;
            // E.g. 2560×1440 is 3,686,400 pixels and counts as large; exactly 1920×1080 is
            // 2,073,600 and does not.
            boolean largeImageResolution = resolution.getWidth() * resolution.getHeight() > HD_PIXELS;

            if (lowPerformanceApi) {
                delegate.onInfoMessageLogged(StringDecoder.decode(6959));
                return 2;
            }

            if (lowAvailableMemory || lowSystemMemory) {
                delegate.onInfoMessageLogged(StringDecoder.decode(6963));
                return 2;
            }

            if (largeImageResolution) {
                delegate.onInfoMessageLogged(StringDecoder.decode(6960));
                return 2;
            }

            // All three must hold: 4 needs API 34 or above, at least 6 GB total and more than 30
            // percent free.
            if (ultraPerformanceApi && hasSystemMemory && hasAvailableMemory) {
                delegate.onInfoMessageLogged(StringDecoder.decode(6961));
                return 4;
            }

            delegate.onInfoMessageLogged(StringDecoder.decode(6962));
            return 3;
        } catch (Exception e) {
            delegate.onErrorMessageLogged(StringDecoder.decode(6964), e);
            return 2;
        }
    }
}
