/*
 * Declares an interface that adds no members to ErrorState.
 */
package com.sydaren.mobile.impl

interface ExtendedConfig : ErrorState
