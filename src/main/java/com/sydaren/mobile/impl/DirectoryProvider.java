/*
 * Returns the stored directory only when it exists as a directory and otherwise throws
 * IllegalArgumentException; a null field throws NullPointerException.
 */
package com.sydaren.mobile.impl;

import java.io.File;

class DirectoryProvider implements DirectorySupplier {

    public File directory;

    @Override
    public File getDirectory() {
        if (directory.isDirectory()) {
            return directory;
        } else {
            throw new IllegalArgumentException(StringTable.StringLookup.get(31290));
        }
    }
}
