package com.sydaren.mobile.impl

import android.net.Uri
import java.io.File

/** Gives a file of the app the content URI that another app may open through [authority]. */
interface UriProvider {
    fun getFileUri(file: File, authority: String): Uri
}
