/*
 * Provides a SourceInfo named after its own simple class name, with no source file.
 */
package com.sydaren.mobile.impl

public object NamedSource : SourceInfo {
    override val name: String
        get() = NamedSource::class.java.simpleName
    override val source: SourceFile
        get() = SourceFile.NO_SOURCE_FILE
}
