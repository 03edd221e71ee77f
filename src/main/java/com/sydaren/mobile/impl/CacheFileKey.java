/*
 * Key whose identity is the AutoValue config it holds: equals and hashCode defer entirely to that
 * config, so two distinct keys match exactly when their configs compare equal. getFile reads the
 * file out of the same config, and toString rewrites the config's text.
 */
package com.sydaren.mobile.impl;

import com.google.auto.value.AutoValue;

import java.io.File;

public final class CacheFileKey extends LocationSource {
    @AutoValue
    public static abstract class Config2 extends LocationSource.LocationProvider {

        /**
         * File to load a source data from.
         */
        public abstract File file();

        @AutoValue.Builder
        abstract public static class ConfigBuilder extends Builder<ConfigBuilder> {
        }
    }

    public static final class FileBuilder extends Binding<CacheFileKey, FileBuilder> {
    }

    /**
     * Must be set before getFile, hashCode, toString, or equals against a different object, since
     * each of these dereferences it.
     */
    public Config2 config;

    public File getFile() {
        return config.file();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheFileKey)) {
            return false;
        }
        CacheFileKey other = (CacheFileKey) obj;
        return config.equals(other.config);
    }


    @Override
    public int hashCode() {
        return config.hashCode();
    }

    @Override
    public String toString() {
        // replaceFirst treats the first looked-up string as a regular expression and replaces only
        // its first match with the second.
        return config.toString().
                replaceFirst(StringTable.StringLookup.get(44003), StringTable.StringLookup.get(44004));
    }

}
