package com.sydaren.mobile.impl

import android.content.Context
import java.io.File

/** Reads and writes the app's files in folders of its private files directory. */
class FileHelper(private val context: Context) {

    /** Replaces [fileName] in [directory] (created when missing) with [bytes]. */
    fun writeFile(directory: String, bytes: ByteArray, fileName: String) {
        val dir = File(directory)
        if (!dir.exists()) dir.mkdirs()
        File(dir, fileName).writeBytes(bytes)
    }

    /** The files of [directory] whose extension is [extension]; none when the folder is missing. */
    fun listFiles(directory: String, extension: String): List<File> =
        File(directory).listFiles()?.filter { it.isFile && it.extension == extension }.orEmpty()

    /** Deletes the files of [directory] whose extension is [extension]. */
    fun delete(directory: String, extension: String) {
        listFiles(directory, extension).forEach { it.delete() }
    }
}
