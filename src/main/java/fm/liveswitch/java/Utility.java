/*
 * Runs callbacks on the AWT event dispatch thread and loads native libraries bundled as classpath
 * resources. The native library loader picks a resource folder from the platform's operating
 * system and architecture, copies the mapped library file from that folder into the temp path,
 * then loads the copy with System.load. The two parts share no state.
 */
package fm.liveswitch.java;

import fm.liveswitch.Architecture;
import fm.liveswitch.IAction0;
import fm.liveswitch.IPlatform;
import fm.liveswitch.Log;
import fm.liveswitch.OperatingSystem;
import fm.liveswitch.PathUtility;
import fm.liveswitch.Platform;

import java.awt.EventQueue;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jcpg.ad;

/**
 * Provides cross-platform utility methods.
 */
public class Utility {

    /**
     * Dispatch a method to the platform's main thread.
     *
     * @param method
     *        The method to dispatch to the main thread.
     */
    public static void dispatchToMainThread(final IAction0 method) {
        // Queues the method without blocking the caller.
        dispatchToMainThread(method, false);
    }

    /**
     * Dispatch a method to the platform's main thread.
     *
     * @param method
     *        The method to dispatch to the main thread.
     * @param wait
     *        A value indicating if we should wait for the method's completion.
     */
    public static void dispatchToMainThread(final IAction0 method, boolean wait) {
        // On the dispatch thread the method runs inline whatever wait says, since invokeAndWait
        // throws an Error when called from that thread.
        if (EventQueue.isDispatchThread()) {
            method.invoke();
        } else {
            if (wait) {
                try {
                    EventQueue.invokeAndWait(new Runnable() {
                        public void run() {
                            method.invoke();
                        }
                    });
                } catch (Exception ex) {
                    // invokeAndWait reports interruption or an exception thrown by the method as a
                    // checked exception, which is rethrown unchecked here.
                    throw new RuntimeException(ex);
                }
            } else {
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        method.invoke();
                    }
                });
            }
        }
    }

    // Resource folder of the native library for the current platform.
    private static String getLibraryPath() {
        // macOS gets one folder for every architecture, while Windows and Linux branch on
        // architecture; any unlisted combination throws instead of returning.
        IPlatform platform = Platform.getInstance();
        OperatingSystem os = platform.getOperatingSystem();
        Architecture architecture = platform.getArchitecture();

        // MacOS
        if (os == OperatingSystem.MacOS) {
            return ad.a(46953);
        }

        // Windows
        if (os == OperatingSystem.Windows) {
            if (architecture == Architecture.X86) {
                return ad.a(46954);
            } else if (architecture == Architecture.X64) {
                return ad.a(46955);
            } else {
                throw new RuntimeException(ad.a(46956));
            }
        }

        // Linux
        if (os == OperatingSystem.Linux) {
            if (architecture == Architecture.X86) {
                return ad.a(46957);
            } else if (architecture == Architecture.X64) {
                return ad.a(46958);
            } else if (architecture == Architecture.Armv7) {
                return ad.a(46959);
            } else if (architecture == Architecture.Armv8) {
                return ad.a(46960);
            } else if (architecture == Architecture.Arm64) {
                return ad.a(46961);
            } else {
                throw new RuntimeException(ad.a(46962)); 
            }
        }

        // Unknown
        throw new RuntimeException(ad.a(46963)); 
    }

    /**
     * Returns false when the resource is absent or the copy fails, and true once System.load
     * succeeds; exceptions from getLibraryPath or System.load propagate to the caller.
     */
    public static boolean loadLibrary(String name) {

        // Map the library name.
        String mappedName = System.mapLibraryName(name);

        // Create the temp folder.
        String tempPath = PathUtility.getTempPath();
        File tempFolder = new File(tempPath);
        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        }

        // Create the temp library file.
        File libraryFile = new File(tempFolder, mappedName);
        // A leftover copy is deleted so the bundled library is always rewritten; if the delete
        // fails, the write below is skipped and the old file is loaded.
        if (libraryFile.exists()) {
            libraryFile.delete();
        }

        // Get the path.
        String libraryPath = getLibraryPath();

        // Write the file.
        if (!libraryFile.exists()) {
            try {
                // The mapped name is platform-specific, for example "foo" becomes "libfoo.so" on
                // Linux and "foo.dll" on Windows.
                String resourcePath = libraryPath + ad.a(46964) + mappedName;
                InputStream stream = Utility.class.getResourceAsStream(resourcePath);
                if (stream == null) {
                    Log.debug(ad.a(46965) + name);
                    return false;
                }
                // Both streams are closed even when the copy throws, and the loop ends when read
                // returns -1 at end of stream.
                try (InputStream in = stream; BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(libraryFile))) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
            } catch (IOException ex) {
                // An I/O failure is only printed and reported as false, so callers must check the
                // result.
                ex.printStackTrace();
                return false;
            }
        }

        System.load(tempPath + mappedName);

        return true;
    }
}
