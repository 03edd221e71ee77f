/*
 * Helpers for copying and reading byte streams through a buffer of bufferSize bytes. StringTable
 * assigns bufferSize during class initialization, before any method here can run. None of these
 * methods closes the streams it is given.
 */
package com.sydaren.mobile.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils2 {
    public static int bufferSize;

    static {
        // Static fields are filled in by the string table.
        StringTable.StringLookup.initFields(StreamUtils2.class, 774);
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // A new buffer is allocated on every call, so concurrent copies never share a buffer.
        byte[] buffer = new byte[bufferSize];

        int count;
        // A read that returns zero bytes writes nothing and the loop goes on. Only a negative
        // count, at end of stream, stops it.
        while((count = in.read(buffer, 0, buffer.length)) >= 0) {
            out.write(buffer, 0, count);
        }

    }

    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the input to end of stream and returns a fresh array. An empty stream gives an
        // array of length zero.
        copy(in, out);
        return out.toByteArray();
    }


    public static int readFully(InputStream in, byte[] buffer) throws IOException {
        return readFullyAt(in, buffer, 0, buffer.length);
    }


    public static int readFullyAt(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int totalRead;
        int read;
        // Short reads are added up. With length 10, reads of 4 then 6 return 10, but end of stream
        // after 4 returns 4. The caller must check the count, because no exception is thrown.
        for(totalRead = 0; totalRead < length; totalRead += read) {
            read = in.read(buffer, offset + totalRead, length - totalRead);
            if(read < 0) {
                break;
            }
        }

        return totalRead;
    }
}
