package com.sydaren.mobile.impl

/** A cipher transformation ("algorithm/mode/padding") in its parts; mode and padding may be absent. */
data class CipherTransformation(val algorithm: String, val blockMode: String?, val padding: String?) {
    companion object {
        fun parse(transformation: String): CipherTransformation {
            val parts = transformation.split("/")
            return CipherTransformation(parts[0], parts.getOrNull(1), parts.getOrNull(2))
        }
    }
}
