/*
 * Parses preference entries from a stream as protobuf. Malformed data is reported as a DataStore
 * CorruptionException that keeps the parse error as its cause.
 */
package com.sydaren.mobile.impl

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

@Keep
class PreferencesProtoReader {
    companion object {

        fun readFrom(input: InputStream): PreferencesStoreProto.PreferenceEntries {
            try {
                return PreferencesStoreProto.PreferenceEntries
                    .parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // Only protobuf parse failures are converted; any other IOException from the
                // stream propagates unchanged.
                throw CorruptionException(dch.aa.b(41128), exception)
            }
        }

    }
}
