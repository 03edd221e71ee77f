package com.sydaren.mobile.impl

/**
 * Immutable representation of the app set ID.
 *
 * @property identifier The app set ID string.
 * @property scope The scope of the app set ID, either [SCOPE_APP] or [SCOPE_DEVELOPER].
 */
data class AppSetId(
    val identifier: String,
    val scope: Int
) {
    /**
     * Any scope other than 1 or 2 throws IllegalArgumentException. This lets toString treat every
     * non-app scope as developer.
     */
    init {
        require(scope == SCOPE_APP || scope == SCOPE_DEVELOPER) { EncodedStrings.decode(17412) }
    }

    /**
     * Prints the scope name rather than its number, for example "AppSetId: id=abc,
     * scope=SCOPE_APP".
     */
    override fun toString(): String {
        val scopeName = if (scope == SCOPE_APP) "SCOPE_APP" else "SCOPE_DEVELOPER"
        return "AppSetId: id=$identifier, scope=$scopeName"
    }

    companion object {
        /** Scope value for an app set ID scoped to the app. */
        const val SCOPE_APP = 1
        /** Scope value for an app set ID scoped to the developer account. */
        const val SCOPE_DEVELOPER = 2
    }
}
