/*
 * Converts between values and JSON text or element trees, using the serializers of one
 * configuration and module. Decoding a string streams through a lexer and then demands end of
 * input, so trailing text fails instead of being ignored. Encoding fills a writer whose release
 * runs even when writing throws.
 */
package com.sydaren.mobile.impl

internal sealed class AbstractSerialFormat(
  public val configuration: JsonConfiguration,
  override val serializersModule: SerializersModule
) : SerialFormat {
  internal val cache = SerializerCache()

  public fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T {
    val lexer = LexerFactory.createLexer(this, string)
    return StreamingDecoder(this, WriteMode.OBJ, lexer, deserializer.descriptor, null).decodeSerializableValue(deserializer).also {
      lexer.expectEof()
    }
  }

  public fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String {
    val result = JsonStringWriter()
    try {
      JsonValueWriter.writeJson(this, result, serializer, value)
      return result.toString()
    } finally {
      result.release()
    }
  }

  public fun <T> decodeFromElement(deserializer: DeserializationStrategy<T>, element: JsonElement): T =
    TreeDecoder.decode(this, element, deserializer)

  /**
   * Ready-made instance built from a default configuration and module, so callers can use the
   * companion directly.
   */
  public companion object Default : AbstractSerialFormat(JsonConfiguration(), SerializersModuleFactory.create())
}
