package com.sydaren.mobile.impl

/** A screen of the main container: the home and the screens the side menu opens. */
interface ScreenContract
