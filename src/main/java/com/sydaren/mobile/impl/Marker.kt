package com.sydaren.mobile.impl

// Empty marker interface.
internal interface Marker
