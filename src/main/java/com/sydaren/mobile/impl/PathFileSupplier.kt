package com.sydaren.mobile.impl

import java.io.File
import okio.Path

/**
 * Supplies the [File] of the [Path] returned by [provider].
 */
internal class PathFileSupplier : NullaryFunction<File> {
    @JvmField
    var provider: NullaryFunction<Path>? = null

    /**
     * provider must be set before the first call, or the !! throws.
     */
    override fun invoke(): File = provider!!.invoke().toFile()
}
