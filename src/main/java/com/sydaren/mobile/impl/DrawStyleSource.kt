/*
 * Declares an internal interface that extends NodeLifecycle, adding no members.
 */
package com.sydaren.mobile.impl

internal interface DrawStyleSource : NodeLifecycle
