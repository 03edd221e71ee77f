/*
 * Renders the login area as a three-argument function. invoke passes the uiState, listener and
 * enabled fields, the scope and the composer to LoginScreenContent.LoginArea, with trace start and
 * end calls around it while tracing is active. Both lateinit fields must be set before invoke.
 */
package com.sydaren.mobile.impl

/**
 * Adapter that renders the login screen content.
 */
internal class LoginScreenRenderer : Function3<ContentScope, Composer, Int, Unit> {
    lateinit var uiState: LoginViewState
    lateinit var listener: LoginListener
    var enabled = false

    /**
     * Render the content of the login screen.
     */
    override fun invoke(p1: ContentScope, p2: Composer, p3: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1896624690,
                p3,
                -1,
                dch.aa.b(26743)
            )
        }
        LoginScreenContent.LoginArea(uiState, p1, null, listener, enabled, signInHint, p2, (p3 shl 3 and 112) or 1769472, 4)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
