package com.sydaren.mobile.impl

/** The configuration of the API clients, under the name the app's classes inject. */
typealias ApiConfiguration = LTApiConfiguration
