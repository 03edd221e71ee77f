package com.sydaren.mobile.impl

/** The type under which the graph hands out an API client (ServiceProvider); it declares no call of its own. */
interface ApiClientF
