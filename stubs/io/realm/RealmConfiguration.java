// Stand-in for Realm's configuration (see Realm.java): the schema version and the migration that
// brings an older stored schema up to it. Objects live in memory only, so no stored schema is ever
// older than the configuration and the migration is kept, not run.
package io.realm;

public class RealmConfiguration {
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(long schemaVersion, RealmMigration migration) {
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public static class Builder {
        private long schemaVersion;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(schemaVersion, migration);
        }
    }
}
