/*
 * Moshi adapter that reads and writes LTIdentityValidationMetaData by splitting a JSON object into
 * typed fields and leftover entries, which are kept in the model's own map. When reading, each
 * property is sorted by whether its name is in reservedNames. When writing, the non-null typed
 * fields go first, then every map entry whose key is not reserved.
 */
package com.sydaren.mobile.api.generated.infrastructure

import com.sydaren.mobile.api.generated.models.LTIdentityValidationMetaData
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import strings.aa
import java.math.BigDecimal

internal object IdentityValidationMetaDataAdapter {

    // Names of the typed fields; any other name is kept as an extra entry
    private val reservedNames = setOf(
        aa.b(1109),
        aa.b(1110),
        aa.b(1111),
        aa.b(1112),
        aa.b(1113),
        aa.b(1107),
        aa.b(1108),
    )

    /**
     * Accepts an explicit JSON null, so a null date stays null instead of failing on nextLong.
     */
    private fun JsonReader.readNullableLong(): Long? =
        if (peek() == JsonReader.Token.NULL) nextNull() else nextLong()

    private fun JsonReader.readNullableString(): String? =
        if (peek() == JsonReader.Token.NULL) nextNull() else nextString()

    @FromJson
    fun fromJson(reader: JsonReader): LTIdentityValidationMetaData? {
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Unit>()
            return null
        }
        val knownFields = LinkedHashMap<String, Any?>()
        val extraFields = LinkedHashMap<String, Any>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // Known date names are read as whole numbers and become BigDecimal; any other name is
            // read generically, so a number comes back as a Double.
            val value = when (name) {
                "updateDate", "issueDate", "verificationDate", "expirationDate" -> reader.readNullableLong()?.toBigDecimal()

                "updatedBy", "verificationMeans", "verifiedBy" -> reader.readNullableString()

                else -> reader.readJsonValue()
            }
            // Reserved names keep their value even when it is null; any other name whose value is
            // null is dropped.
            if (name in reservedNames) {
                knownFields[name] = value
            } else if (value != null) {
                extraFields[name] = value
            }
        }
        reader.endObject()
        // Safe casts turn a missing or differently typed entry into null rather than an exception.
        return LTIdentityValidationMetaData(
            knownFields["updateDate"] as? BigDecimal,
            knownFields["updatedBy"] as? String,
            knownFields["issueDate"] as? BigDecimal,
            knownFields["verificationMeans"] as? String,
            knownFields["verifiedBy"] as? String,
            knownFields["verificationDate"] as? BigDecimal,
            knownFields["expirationDate"] as? BigDecimal
        ).also { it.putAll(extraFields) }
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: LTIdentityValidationMetaData?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // toLong drops any fraction, so a stored 12.9 is written as 12; typed fields that are null
        // are left out entirely.
        value.updateDate?.let { writer.name("updateDate").value(it.toLong()) }
        value.updatedBy?.let { writer.name("updatedBy").value(it) }
        value.issueDate?.let { writer.name("issueDate").value(it.toLong()) }
        value.verificationMeans?.let {
            writer.name("verificationMeans").value(it)
        }
        value.verifiedBy?.let { writer.name("verifiedBy").value(it) }
        value.verificationDate?.let {
            writer.name("verificationDate").value(it.toLong())
        }
        value.expirationDate?.let {
            writer.name("expirationDate").value(it.toLong())
        }
        // Skipping reserved keys stops a typed field from being written twice if the map also
        // holds it.
        for ((key, extra) in value) {
            if (key !in reservedNames) {
                writer.name(key)
                writer.jsonValue(extra)
            }
        }
        writer.endObject()
    }
}
