/*
 * Builds FileDataStore instances over a file supplied on demand. A process-wide set of canonical
 * paths makes sure no two live stores share a file. A path is registered before the store is built
 * and removed by the store's onDestroy callback.
 */
package com.sydaren.mobile.impl

import java.io.File

class DataStoreFactory<T : Any>(
    private val serializer: uwg<T>,
    private val coordinatorProducer: Consumer3 = { file -> CoordinatorFactory.create(file) },
    private val produceFile: NullaryFunction<File>
) : DataStoreProvider<T> {


    override fun createDataStore(): vyh<T> {
        // The file is made canonical first, so different spellings of one path map to the same set
        // entry.
        val file = produceFile().canonicalFile

        synchronized(activeFilesLock) {
            val absolutePath = file.absolutePath
            // A second create for a path that is still registered fails here with
            // IllegalStateException, and nothing is added to the set.
            check(!activeFiles.contains(absolutePath)) {
                "There are multiple DataStores active for the same file: $absolutePath. You " +
                        "should either maintain your DataStore as a singleton or confirm that " +
                        "there is no two DataStore's active on the same file (by confirming that " +
                        "the scope is cancelled)."
            }

            activeFiles.add(absolutePath)
        }

        return FileDataStore(
            file,
            serializer,
            coordinatorProducer(file),
            onDestroy = {
                synchronized(activeFilesLock) {
                    // Frees the path so a later createDataStore for the same file can succeed.
                    activeFiles.remove(file.absolutePath)
                }
            }
        )
    }

    private companion object {

        /**
         * Shared by every factory instance, whatever T is, so the check covers all stores in the
         * process.
         */
        val activeFiles = mutableSetOf<String>()

        val activeFilesLock = Any()
    }
}
