/*
 * Applies schema migrations to the local Realm database: Realm calls migrate with the stored and
 * target versions, and each listed step whose version is at or above the stored one runs, lowest
 * version first.
 */
package com.sydaren.mobile.persistence.migration

import com.sydaren.mobile.impl.Logger
import io.realm.RealmMigration
import io.realm.DynamicRealm
import strings.StringTable

/**
 * Handler responsible for applying migrations for the local Realm database.
 */
internal class MigrationHandler : RealmMigration {

    companion object

    val migrationList: List<MigrationStep> by lazy {
        listOf(
            MigrationFromV1()
        ).sortedBy(MigrationStep::version)
    }

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // newVersion is not read; for example, with oldVersion 1, every step of version 1 or
        // higher runs in list order.
        migrationList.forEach { step ->
            if (step.version >= oldVersion) {
                Logger.info(StringTable.get(11203) + step.version)
                step.migrate(realm)
            }
        }
    }

    interface MigrationStep {
        val version: Long
        fun migrate(realm: DynamicRealm)
    }
}
