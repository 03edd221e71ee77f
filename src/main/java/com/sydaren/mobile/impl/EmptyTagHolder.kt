/*
 * Declares an empty class; its instances hold no state and compare by identity.
 */
package com.sydaren.mobile.impl

class EmptyTagHolder
