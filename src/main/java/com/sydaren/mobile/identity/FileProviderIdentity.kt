/*
 * Subclasses the AndroidX FileProvider without adding or overriding any behaviour.
 */
package com.sydaren.mobile.identity

import androidx.core.content.FileProvider

public class FileProviderIdentity : FileProvider() {
}
