/*
 * Interface with a single get method that returns a Digest2.
 */
package com.sydaren.mobile.impl;

public interface ValueProvider2 {
    Digest2 get();
}
