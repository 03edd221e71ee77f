package com.sydaren.mobile.impl;

/**
 * Declares no fields or methods, so instances carry no state.
 */
class EmptyHolder { }
