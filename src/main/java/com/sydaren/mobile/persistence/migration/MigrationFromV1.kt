/*
 * Realm migration step for schema version 1. When the looked-up class is present, it adds two
 * String fields. For each existing object, it writes one shared value into two fields.
 */
package com.sydaren.mobile.persistence.migration

import io.realm.DynamicRealm
import strings.StringDecoder

class MigrationFromV1 : MigrationHandler.MigrationStep {

    override val version: Long = 1L
    override fun migrate(context: DynamicRealm) {
        val schema = context.schema

        val objectSchema = schema[StringDecoder.decode(22157)]
        // If the class is absent, the schema is left unchanged.
        if (objectSchema != null) {
            objectSchema.addField(StringDecoder.decode(22158), String::class.java)
            objectSchema.addField(StringDecoder.decode(22159), String::class.java).transform {
                val fieldName = StringDecoder.decode(3975)
                val value = StringDecoder.decode(3976)
                it.setString(fieldName, value)
                it.setString(StringDecoder.decode(3977), value)
            }
        }
    }
}
