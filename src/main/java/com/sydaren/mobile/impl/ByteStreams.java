/*
 * Holds one nested subclass of ByteArrayOutputStream that adds no members of its own.
 */
package com.sydaren.mobile.impl;

import java.io.ByteArrayOutputStream;

public class ByteStreams {

    public static class ExposedByteArrayStream extends ByteArrayOutputStream  {
    }
}
