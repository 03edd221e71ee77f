/*
 * Decodes one record per next() call, each time with a new object-mode StreamingDecoder over the
 * shared cursor, until the cursor has no more input.
 */
package com.sydaren.mobile.impl

private class RecordIterator<T>(
    private val source: RecordFormat,
    private val cursor: RecordCursor,
    private val deserializer: RecordDeserializer<T>,
) : Iterator<T> {

    override fun hasNext(): Boolean {
        return cursor.hasMoreInput()
    }

    override fun next(): T {
        return StreamingDecoder(source, DecodeMode.OBJ, cursor, deserializer.descriptor, null)
            .decode(deserializer)
    }
}
