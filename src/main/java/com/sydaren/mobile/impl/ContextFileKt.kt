/*
 * Resolves a data file for the context by adding a fixed suffix to the name.
 */
package com.sydaren.mobile.impl

import android.content.Context
import java.io.File

fun contextFile(context: Context, name: String): File =
  ContextFiles.dataFile(context, name + StringTable.StringLookup.lookup(7734))
