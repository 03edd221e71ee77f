package com.sydaren.mobile.impl

import android.view.View

/**
 * Gives any View a nullable viewScope, looked up through ViewScopes.find.
 */
internal val View.viewScope: ViewScope?
    get() = ViewScopes.find(this)
