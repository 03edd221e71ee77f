package com.sydaren.mobile.impl

import org.junit.Test

/** A NullWriter can be created by a subclass and takes writes without a target of its own. */
class NullWriterTest {

    @Test
    fun subclassIsCreatedAndTakesWrites() {
        object : NullWriter() {}.use { writer ->
            writer.write("text")
            writer.flush()
        }
    }
}
