/*
 * Static helpers that close descriptors and streams without propagating checked failures, widen
 * int arrays to long arrays, copy streams in 8 KiB chunks and test byte-array prefixes. A nested
 * helper passes a MediaDataSource to a MediaMetadataRetriever.
 */
package com.sydaren.mobile.impl;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class IoUtils {

    public static void closeFileDescriptor(final FileDescriptor fd) {
        try {
            // An ErrnoException from the close is logged instead of thrown, so callers carry on.
            Os.close(fd);
        } catch (final ErrnoException e) {
            Log.e(StringTable.StringLookup.get(28844)
                    , StringTable.StringLookup.get(28845)
                    , e);
        }
    }

    public static void closeQuietly(@Nullable final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final RuntimeException e) {
                throw e;
            } catch (final Exception e) {
            }
        }
    }

    @Nullable
    public static long[] toLongArray(@Nullable final Object primitiveArray) {
        // An int[] is widened into a new array of the same length; a long[] is returned as the
        // same instance; null or any other type gives null.
        if (primitiveArray instanceof int[]) {
            final int[] intArray = (int[]) primitiveArray;
            final long[] longArray = new long[intArray.length];
            for (int i = 0; i < intArray.length; i++) {
                longArray[i] = intArray[i];
            }
            return longArray;
        }
        if (primitiveArray instanceof long[]) {
            return (long[]) primitiveArray;
        }
        return null;
    }

    public static int copy(final InputStream source, final OutputStream target) throws IOException {
        int numBytes = 0;
        final byte[] arr = new byte[8 * 1024];
        int bytesCopied;
        // Reads until end of stream, and the return value is the total number of bytes written.
        while ((bytesCopied = source.read(arr)) != -1) {
            numBytes += bytesCopied;
            target.write(arr, 0, bytesCopied);
        }
        return numBytes;
    }

    public static void copyExactly(final InputStream source, final OutputStream target, int length) throws IOException {
        final byte[] arr = new byte[8 * 1024];
        while (length > 0) {
            final int numBytesToRead = Math.min(length, 8 * 1024);
            // Each read must fill its whole chunk: length 10000 reads 8192 and then 1808. Any read
            // that returns fewer bytes, including -1 at end of stream, throws after the earlier
            // chunks were already written.
            final int bytesCopied = source.read(arr, 0, numBytesToRead);
            if (bytesCopied == numBytesToRead) {
                length = length - bytesCopied;
                target.write(arr, 0, bytesCopied);
            } else {
                throw new IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.");
            }
        }
    }

    public static boolean startsWith(byte[] data, byte[] startsWith) {
        if (data == null || startsWith == null) {
            return false;
        }
        // A prefix longer than the data cannot match; an empty prefix matches any non-null data.
        if (data.length < startsWith.length) {
            return false;
        }
        for (int i = 0; i < startsWith.length; i++) {
            if (data[i] != startsWith[i]) {
                return false;
            }
        }
        return true;
    }

    @GroupMarker
    public static class DataSourceHelper {
        public static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource source) {
            // Passes the source straight to MediaMetadataRetriever.setDataSource.
            retriever.setDataSource(source);
        }
    }
}
