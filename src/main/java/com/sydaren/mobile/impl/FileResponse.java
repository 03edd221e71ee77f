/*
 * Closable response exposing a success flag, a content stream that may throw IOException, a
 * content type and error text.
 */
package com.sydaren.mobile.impl;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface FileResponse extends Closeable {
    boolean isSuccessful();

    InputStream openStream() throws IOException;

    String getContentType();

    String getErrorMessage();
}
