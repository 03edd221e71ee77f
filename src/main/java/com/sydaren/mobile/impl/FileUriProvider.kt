/*
 * Turns a File into a content Uri through FileProvider for the given authority, using the context
 * supplied at construction.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Directly resolving URIs
 */
internal class FileUriProvider(
    private val context: Context
) : UriProvider{

    override fun getFileUri(file: File, authority: String): Uri = FileProvider.getUriForFile(context, authority, file)
}
