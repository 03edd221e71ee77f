/*
 * Empty class visible only inside its module, with no members or state.
 */
package com.sydaren.mobile.impl

internal class EmptyMarkerC
