package com.sydaren.mobile.impl

/**
 * Utility class for JSON serialization.
 */
internal object JsonValueWriter {

  /**
   * Encodes [value] with [serializer] in object mode and writes it to [writer].
   */
  fun writeJson(json: AbstractSerialFormat, writer: JsonWriter, serializer: SerializationStrategy<Any?>,
                value: Any?) {
    // The node array has one slot per WriteMode entry, so its size follows that enum.
    JsonTreeEncoder(
      writer, json, WriteMode.OBJ, arrayOfNulls<WriterNode>(
        WriteMode.entries.size))
      .encodeSerializableValue(serializer, value)
  }
}
